/*
 * Posts a form body to the stats server and waits for the answer.
 */
package app.support;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkClient {
    /**
     * Returns true when the server answers 2xx and false for any other status; I/O failures are
     * thrown. type and flags name the request for the caller and do not change what is sent.
     */
    public static boolean post(Context context, String body, String url, String type, int flags) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            if (RuntimeFlags.debugLog) {
                DebugLog.debug(type + " " + url + " -> " + status);
            }
            return status >= 200 && status < 300;
        } finally {
            connection.disconnect();
        }
    }
}
