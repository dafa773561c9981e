/*
 * Writes the backend client's log lines.
 */
package com.weltazo.tool;

import android.util.Log;

public class Logd {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
