/*
 * Gives the URL of a named endpoint of the stats server: the base address that the manifest's
 * meta-data "dgb.server" holds, then "/" and the name, e.g. http://localhost:8000/feedback.
 */
package dgb;

import android.content.Context;
import android.content.pm.PackageManager;

public class ServerConfig {
    public static final String SERVER_KEY = "dgb.server";

    public static String getUrl(String name, Context context) throws PackageManager.NameNotFoundException {
        String server = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString(SERVER_KEY);
        return server + "/" + name;
    }
}
