/*
 * Builds the request data for the server endpoints and passes it to the NetworkClient singleton.
 * login signs the credentials and posts JSON with no token. syncData, queryIpRegion and
 * fetchServerConfig go through the token-checked header methods, so a token must already be
 * present for the gamerKey.
 */
package com.weltazo.tool;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.weltazo.constant.Constants;
import com.weltazo.inf.NetListener;
import com.weltazo.model.account.TokenModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 *请求数据管理
 */

public class RequestManager {
    /**
     * 身份认证请求
     */
    public static void login(String gamerAppId, String serverHost, String accessKey, String secretKey, NetListener listener) {
        Logd.e("XZRequestManager=========>", "loginRequest:"
                + "gameAppId:" + gamerAppId + "   serverUrl:" + serverHost);
        // An empty key or app id returns without calling the listener, so the caller gets no
        // callback at all.
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(gamerAppId) || TextUtils.isEmpty(secretKey)) {
            Logd.e("XZRequestManager=========>", "请检查传入的AK，SK，appId是否为空");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);
        params.put("app_id", gamerAppId);
        long signTime = System.currentTimeMillis();
        // The signed text is the access key, app id and time joined by commas, e.g. AK,APP,1000
        // when signTime is 1000; the same signTime is also put into params.
        String signedText = accessKey + "," + gamerAppId + "," + signTime;
        String signature = CryptoUtils.sign(signedText, secretKey);

        params.put("signature", signature);
        params.put("sign_time", signTime);
        // The token of a successful answer is kept for the gamerAppId, the gamerKey of later calls.
        NetworkClient.getInstance()
                .postJson(serverHost + "/iam/credential/token", params, new NetListener() {
                    @Override
                    public void onSuccess(Response response, String body) {
                        if (response.isSuccessful()) {
                            Gamer.getGamerCenter(gamerAppId).tokenModel = JSON.parseObject(body, TokenModel.class);
                        }
                        listener.onSuccess(response, body);
                    }

                    @Override
                    public void onFailure(String message, Exception e) {
                        listener.onFailure(message, e);
                    }
                });

    }

    public static void syncData(String gamerKey, String serverHost, String data, NetListener listener) {
        Map<String, Object> params = new HashMap<>();
        // Mode 0 sends data unchanged, mode 2 uses encryptAlt, and every other value, e.g. 1, uses
        // encrypt; the mode itself is sent as encoding.
        int encodingMode = Constants.encodingMode;
        if (encodingMode == 0) {
            params.put("data", data);
        } else if (encodingMode == 2) {
            params.put("data", CryptoUtils.encryptAlt(data));
        } else {
            params.put("data", CryptoUtils.encrypt(data));
        }
        params.put("encoding", Constants.encodingMode);
        NetworkClient.getInstance().postFormWithHeader(gamerKey, serverHost + "/sync/data", params, listener);
    }

    /**
     * 查询 IP 所属地区
     */
    public static void queryIpRegion(String gamerKey, String serverHost, NetListener listener) {
        NetworkClient.getInstance().getWithHeader(gamerKey, serverHost + "/ip2region", listener);
    }

    /**
     * 调用 /server/config 接口获取服务器配置
     */
    public static void fetchServerConfig(String gamerKey, String serverHost, NetListener listener) {
        NetworkClient.getInstance().getWithHeader(gamerKey, serverHost + "/server/config", listener);
    }

}
