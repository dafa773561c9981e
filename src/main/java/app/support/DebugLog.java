/*
 * Writes the library's log lines under one tag.
 */
package app.support;

import android.util.Log;

public class DebugLog {
    public static final String TAG = "stat";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
