/*
 * Sends HTTP requests through one shared OkHttp client. postJson sends a map as a JSON body with
 * no token. postFormWithHeader and getWithHeader first look up a token through
 * Gamer.getGamerCenter and put it in the Authorization header; when the token is missing they fail
 * at once through the listener. All three hand the built request to enqueue, which runs it
 * asynchronously and reports the outcome back to the NetListener.
 */
package com.weltazo.tool;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.weltazo.inf.NetListener;
import com.weltazo.model.account.TokenModel;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求单例工具类
 */
public class NetworkClient {
    /**
     * Created lazily by getInstance, so every caller shares one OkHttpClient, together with its
     * connection pool and timeouts.
     */
    private static NetworkClient instance;
    private final OkHttpClient httpClient;

    private NetworkClient() {
        // The connect timeout is 15 s, and the read and write timeouts are 20 s each;
        // retryOnConnectionFailure lets OkHttp retry quietly after some connection failures.
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS) // 设置连接超时时间
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS) // 设置读取超时时间

                .retryOnConnectionFailure(true)  // 启用重试功能
                .build();
    }

    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                // The second check under the lock stops a thread that was waiting on the lock from
                // building another client after the first thread has already set instance.
                if (instance == null) {
                    instance = new NetworkClient();
                }
            }
        }
        return instance;
    }

    /**
     * Builds an application/x-www-form-urlencoded body. File values are skipped, and every other
     * value becomes text through String.valueOf and is URL-encoded as UTF-8, while keys are left
     * unencoded. Pairs appear in the map's iteration order.
     */
    private String buildQuery(@NonNull Map<String, Object> params) {
        StringBuilder query = new StringBuilder();
        Set<String> keys = params.keySet();
        // i counts appended pairs, not loop passes, so a skipped File never leaves a leading or
        // doubled ampersand.
        int i = 0;
        for (Object key : keys) {
            if (params.get(key) instanceof File) {
                continue;
            }
            // A single null value throws away everything built so far and yields an empty body,
            // e.g. {a=1, b=null} gives "" whichever key comes first.
            if (params.get(key) == null) return "";
            if (i > 0) {
                query.append("&");
            }
            try {
                // Example: {n=2, s="a b"} gives "n=2&s=a+b" or "s=a+b&n=2", because URLEncoder
                // turns a space into a plus.
                query.append(String.format("%s=%s", key,
                        URLEncoder.encode(String.valueOf(params.get(key)), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i++;
        }
        return query.toString();
    }

    /**
     * Sends params as a JSON object with no Authorization header, so it works before any token
     * exists. params must not be null, because it is logged with toString before anything else
     * happens.
     */
    public void postJson(String url, Map<String, Object> params, NetListener listener) {
        String tag = "doPostJSON";


        Logd.e(tag, "url: " + url + "params:" + params.toString());
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String jsonBody = toJsonString(params); // 将 Map 转换为 JSON 字符串
        // 创建 JSON 请求体
        RequestBody requestBody = RequestBody.create(mediaType, jsonBody);
        // 创建请求
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();


        enqueue(request, listener);
    }

    /**
     * post表单请求
     */
    public void postFormWithHeader(String gamerKey, String url, Map<String, Object> params, NetListener listener) {
        String tag = "doPostHeader";
        Logd.e(tag, "url: " + url + "params:" + params.toString());
        GamerCenter gamerCenter = Gamer.getGamerCenter(gamerKey);
        TokenModel tokenModel = gamerCenter.tokenModel;

        // 检查 access_token 是否存在且有效
        if (tokenModel == null || TextUtils.isEmpty(tokenModel.getAccess_token())) {
            Logd.e(tag, "access_token为空，不能共发送数据，请检查初始化是否成功");
            // The failure is reported synchronously on the caller's thread with an empty first
            // argument, and no request is sent; this happens whenever the token model is null or
            // its token is empty.
            listener.onFailure("", new Exception(new Throwable("身份认证未成功，不发送数据")));
            return;
        }

        // 构造表单请求体
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        // If buildQuery met a null value this is an empty string, and an empty form body is still
        // posted.
        String body = buildQuery(params);
        // 构造 POST 请求
        Request request = new Request.Builder()
                .addHeader("Authorization", gamerCenter.tokenModel.getAccess_token())
                .url(url)
                .post(RequestBody.create(mediaType, body))
                .build();

        // 发送请求
        enqueue(request, listener);
    }

    /**
     * 发送带有授权头的Get请求
     */
    public void getWithHeader(String gamerKey, String url, NetListener listener) {
        String tag = "doGetHeader";

        Logd.e(tag, "url: " + url);
        // gamerKey chooses whose token is sent, so one client can serve several keys; the same
        // token check as in postFormWithHeader applies.
        GamerCenter gamerCenter = Gamer.getGamerCenter(gamerKey);
        TokenModel tokenModel = gamerCenter.tokenModel;

        // 检查 access_token 是否存在且有效
        if (tokenModel == null || TextUtils.isEmpty(tokenModel.getAccess_token())) {
            Logd.e(tag, "access_token为空，不能共发送数据，请检查初始化是否成功");
            listener.onFailure("", new Exception(new Throwable("身份认证未成功，不发送数据")));
            return;
        }
        // 构造 GET 请求
        Request request = new Request.Builder()
                .addHeader("Authorization", gamerCenter.tokenModel.getAccess_token())
                .url(url)
                .get()
                .build();

        // 发送请求
        enqueue(request, listener);
    }

    /**
     * Runs the call on OkHttp's dispatcher threads, so both listener methods are called off the
     * caller's thread. Anything the listener throws is caught and only printed, so it never
     * reaches OkHttp.
     */
    private void enqueue(Request request, NetListener listener) {
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                try {
                    listener.onFailure("", e);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    // When the response has no body, the listener is never called. Non-2xx
                    // statuses still go to onSuccess, and the status can be read from the Response
                    // passed along.
                    if (response.body() != null) {
                        // string() reads the whole body into memory and closes it, so the listener
                        // gets the text and cannot read the body again; a failed read goes to
                        // onFailure.
                        String body;
                        try {
                            body = response.body().string();
                        } catch (IOException e) {
                            listener.onFailure("", e);
                            return;
                        }
                        listener.onSuccess(response, body);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 将 Map 转换为 JSON 字符串
     */
    private String toJsonString(Map<String, Object> params) {
        // Copies each entry into a JSONObject as is, so nested maps or lists are serialized by the
        // JSON library. If a JSONException stops the loop, the entries added before it are still
        // returned.
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString(); // 转换为 JSON 字符串
    }
}
