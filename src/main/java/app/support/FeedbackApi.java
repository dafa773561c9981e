/*
 * Sends a user feedback message to the server URL that ServerConfig holds under "feedback". The
 * convenience methods fill in the app name and version from AppInfo, then call sendFeedback.
 * sendFeedback builds one JSON object from token, account, message, app data and extra, leaving
 * out null values. That JSON is posted as the single form field "question" through
 * NetworkClient.post, and its boolean result is returned.
 */
package app.support;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import dgb.ServerConfig;
import dgb.TokenProvider;

public class FeedbackApi {
    public static final String TAG = "stat.DApi";
    public static final String FEEDBACK_TYPE = "DFB";

    
    public static boolean sendSimpleFeedback(Context context, String message) throws Exception {
        return sendFeedbackForApp(context, message, null);
    }
    
    public static boolean sendFeedbackForApp (Context context, String message, JSONObject extra) throws Exception {
        context = context.getApplicationContext ();
        final String appName = AppInfo.getAppName(context);
        final String appVersion = AppInfo.getAppVersion(context);
        return sendFeedback(context, appName, appVersion, message, extra);
    }

    /**
     * Feedback
     * 
     * @param context
     *            Current context
     * @param appName
     *            App's name
     * @param appVersion
     *            App's version
     * @param message
     *            Feedback message
     * @param extra
     *            extra data, may be null
     * @return true if success otherwise false
     * @throws Exception
     *             if the request cannot be built or sent.
     */
    public static boolean sendFeedback(Context context, String appName, String appVersion, String message, JSONObject extra) throws Exception {
        // The context is switched to the application context again because sendFeedback can also
        // be called directly.
        context = context.getApplicationContext();
        String feedbackUrl = ServerConfig.getUrl("feedback", context);
        JSONObject params = new JSONObject();
        putIfNotNull(params, "token", getToken(context));
        // getAccount returns null, so the "account" field is never sent.
        putIfNotNull(params, "account", getAccount(context));
        putIfNotNull(params, "message", message);
        putIfNotNull(params, "appName", appName);
        putIfNotNull(params, "appVersion", appVersion);
        // extra is nested whole under the "extra" key, not merged into the top level.
        putIfNotNull(params, "extra", extra);
        if (RuntimeFlags.debugLog) {
            // The token is left out of the log.
            JSONObject logged = new JSONObject(params.toString());
            logged.remove("token");
            DebugLog.debug("question=" + logged.toString());
        }
        HashMap<String, String> requests = new HashMap<String, String>();
        // The whole JSON travels as one string value. For example, {"message":"hi","appName":"X"}
        // becomes the value of "question", which ParamEncoder then encodes with UTF-8.
        requests.put("question", params.toString());
        if (RuntimeFlags.debugLog)
            DebugLog.debug("params=" + requests.keySet());
        // FEEDBACK_TYPE and 69632 are passed straight to NetworkClient.post, and its exceptions
        // propagate to the caller.
        return NetworkClient.post(context, ParamEncoder.encode(requests, "UTF-8"), feedbackUrl, FEEDBACK_TYPE,
                69632);
    }
    
    

    /**
     * Get user token
     * @param context
     *            Current context
     * @return The token, or null if it could not be obtained.
     */
    public static String getToken(Context context) {
        try {
            // Any failure is logged only when the tag is loggable at ERROR, and it yields null, so
            // the feedback is then sent without a token.
            return TokenProvider.getInstance(context.getApplicationContext()).getToken();
        } catch (Exception ex) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to get the token.", ex);
            }
        }
        return null;

    }

    /**
     * Get user account
     * 
     * @param context
     *            Current context
     * @return always null
     */
    public static String getAccount(Context context) {
        return null;
    }

    public static void putIfNotNull(JSONObject json, String key, Object value)
            throws JSONException {
        // A null value is skipped, so the key is absent from the JSON rather than present as null.
        if (value != null) {
            json.put(key, value);
        }
    }
}
