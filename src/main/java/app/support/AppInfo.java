/*
 * Reads the application's label and version name.
 */
package app.support;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {
    public static String getAppName(Context context) {
        // loadLabel gives the label from the manifest, and the package name when no label is set.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks for no extra package details; an unknown package name throws
        // NameNotFoundException to the caller.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
