/*
 * Tests RequestManager against a local MockWebServer under Robolectric: each test queues canned
 * responses, calls a RequestManager method with a Result listener, waits on its latch, then checks
 * the request the server recorded. The token from a login is kept per game key in Gamer, so calls
 * that send Authorization need a login for the same key first, which the login helper provides.
 * Constants.encodingMode is static state shared with the code under test; syncDataEncodesByMode
 * changes it and sets it back.
 */
package com.weltazo.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weltazo.constant.Constants;
import com.weltazo.inf.NetListener;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    /**
     * Started fresh in start and shut down in stop for each test; host is built from its name and
     * port so requests go to this server.
     */
    private final MockWebServer server = new MockWebServer();
    private String host;

    /** Records what the listener got. */
    static class Result implements NetListener {
        /**
         * A count of one means the first callback of either kind releases await.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String body;
        Exception failure;

        @Override
        public void onSuccess(Response response, String body) {
            this.body = body;
            done.countDown();
        }

        @Override
        public void onFailure(String message, Exception e) {
            failure = e;
            done.countDown();
        }

        Result await() throws InterruptedException {
            // Fails the test if neither callback arrives within 10 seconds, instead of hanging.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void start() throws Exception {
        server.start();
        host = "http://" + server.getHostName() + ":" + server.getPort();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void login(String gamerKey, String token) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"" + token + "\"}"));
        Result result = new Result();
        RequestManager.login(gamerKey, host, "ak", "sk", result);
        result.await();
        // Takes the login request off the server's queue so a test's next takeRequest returns the
        // request under test, not this one.
        server.takeRequest();
    }

    @Test
    public void loginSignsAndKeepsTheToken() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"t1\"}"));
        Result result = new Result();
        RequestManager.login("app1", host, "ak", "sk", result);
        assertEquals("{\"access_token\":\"t1\"}", result.await().body);

        RecordedRequest request = server.takeRequest();
        assertEquals("/iam/credential/token", request.getPath());
        JSONObject sent = JSON.parseObject(request.getBody().readUtf8());
        assertEquals("ak", sent.getString("access_key"));
        assertEquals("app1", sent.getString("app_id"));
        // Recomputes HMAC-SHA256 keyed with "sk" over "access key,app id,sign_time", using the
        // sign_time actually sent; both sides become BigIntegers, so hex case and leading zeros
        // don't affect the comparison.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("sk".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] expected = mac.doFinal(("ak,app1," + sent.getLongValue("sign_time")).getBytes(StandardCharsets.UTF_8));
        assertEquals(new BigInteger(1, expected), new BigInteger(sent.getString("signature"), 16));
        // The token from the response is stored under the game key "app1".
        assertEquals("t1", Gamer.getGamerCenter("app1").tokenModel.getAccess_token());
    }

    @Test
    public void loginWithoutKeysSendsNothing() throws Exception {
        Result result = new Result();
        RequestManager.login("app1", host, "", "sk", result);
        RequestManager.login("app1", host, "ak", "", result);
        RequestManager.login("", host, "ak", "sk", result);
        // Each call lacks one of access key, secret key or game key; no callback within 300 ms and
        // no recorded request show that none of them reached the network or reported back.
        assertFalse(result.done.await(300, TimeUnit.MILLISECONDS));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void syncDataEncodesByMode() throws Exception {
        login("game", "t2");
        // Index is the mode: 0 sends the text as is, 1 as Base64, 2 as hex of its UTF-8 bytes, 'h'
        // giving 68 and the space 20.
        String[] expected = {"hi there", "aGkgdGhlcmU=", "6869207468657265"};
        for (int mode = 0; mode < 3; mode++) {
            Constants.encodingMode = mode;
            server.enqueue(new MockResponse().setBody("ok"));
            Result result = new Result();
            RequestManager.syncData("game", host, "hi there", result);
            assertEquals("ok", result.await().body);
            RecordedRequest request = server.takeRequest();
            assertEquals("/sync/data", request.getPath());
            assertEquals("t2", request.getHeader("Authorization"));
            // Decoded first because form encoding turns the Base64 '=' into %3D, which would not
            // match the literal.
            String form = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
            assertTrue(form, form.contains("data=" + expected[mode]) && form.contains("encoding=" + mode));
        }
        // Puts the shared static back to 1 so tests run after this one don't inherit mode 2.
        Constants.encodingMode = 1;
    }

    @Test
    public void ipRegionAndServerConfigAreFetchedWithTheToken() throws Exception {
        login("game", "t3");
        server.enqueue(new MockResponse().setBody("{\"region\":\"here\"}"));
        Result region = new Result();
        RequestManager.queryIpRegion("game", host, region);
        assertEquals("{\"region\":\"here\"}", region.await().body);
        RecordedRequest request = server.takeRequest();
        assertEquals("GET /ip2region", request.getMethod() + " " + request.getPath());
        assertEquals("t3", request.getHeader("Authorization"));

        server.enqueue(new MockResponse().setBody("{\"version\":1}"));
        Result config = new Result();
        RequestManager.fetchServerConfig("game", host, config);
        assertEquals("{\"version\":1}", config.await().body);
        request = server.takeRequest();
        assertEquals("GET /server/config", request.getMethod() + " " + request.getPath());
        assertEquals("t3", request.getHeader("Authorization"));
    }

    @Test
    public void aBodyCutOffMidwayIsAFailure() throws Exception {
        login("game", "t4");
        // The server closes the connection after the headers, so reading the body fails partway.
        server.enqueue(new MockResponse().setBody("{\"version\":1}").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        Result result = new Result();
        RequestManager.fetchServerConfig("game", host, result);
        // A cut body must end in onFailure with an exception, never onSuccess with partial text.
        assertNotNull(result.await().failure);
        assertNull(result.body);
    }

    @Test
    public void withoutTokenNothingIsSent() {
        Result result = new Result();
        RequestManager.syncData("nobody", host, "data", result);
        // Checked without awaiting: with no token for "nobody" the failure callback has already
        // run on the calling thread before syncData returns.
        assertEquals(0, result.done.getCount());
        assertNotNull(result.failure);
        assertNull(result.body);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void sslUsesThePlatformTrustStore() throws Exception {
        assertNotNull(SslUtils.createSocketFactory());
        assertTrue(SslUtils.createTrustManager().getAcceptedIssuers().length > 0);
        // A freshly generated self-signed certificate is in no platform trust store, so the system
        // trust manager must reject it.
        X509Certificate[] untrusted = {new HeldCertificate.Builder().rsa2048().build().certificate()};
        assertThrows(CertificateException.class, () -> new SslUtils.SystemTrustManager().checkServerTrusted(untrusted, "RSA"));
    }
}
