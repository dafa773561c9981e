/*
 * Robolectric tests of the support classes with a real app context: feedback posted to a
 * MockWebServer, preference entries, text decoding, the environment switches and the checksum
 * stream. Before each test the server starts and its address is written into the package's
 * dgb.server meta-data, so the stats URLs point at it; after each test it shuts down. The feedback
 * tests queue one answer per request and read the requests back in the order they were sent.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointStatsServerHere() throws Exception {
        server.start();
        // Changes the package info Robolectric holds for this app, so a later meta-data read gets
        // this server's host and port, and ServerConfig appends /feedback to it.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("dgb.server", "http://" + server.getHostName() + ":" + server.getPort());
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /**
     * A feedback body must be the single form field question; its URL-decoded value is parsed as
     * JSON, and decoding as UTF-8 lets a message such as héllo compare equal.
     */
    private JSONObject question(RecordedRequest request) throws Exception {
        String body = request.getBody().readUtf8();
        assertTrue(body.startsWith("question="));
        return new JSONObject(URLDecoder.decode(body.substring("question=".length()), "UTF-8"));
    }

    @Test
    public void feedbackPostsTheQuestion() throws Exception {
        // MockResponse defaults to status 200, so both sends return true.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        assertTrue(FeedbackApi.sendFeedbackForApp(context, "héllo", new JSONObject().put("level", 3)));
        assertTrue(FeedbackApi.sendSimpleFeedback(context, "again"));

        RecordedRequest first = server.takeRequest();
        assertEquals("/feedback", first.getPath());
        assertEquals("application/x-www-form-urlencoded", first.getHeader("Content-Type"));
        JSONObject sent = question(first);
        assertEquals("héllo", sent.getString("message"));
        assertEquals("Auto Chess", sent.getString("appName"));
        assertEquals("1.0", sent.getString("appVersion"));
        assertEquals(3, sent.getJSONObject("extra").getInt("level"));
        JSONObject second = question(server.takeRequest());
        // The second request has no extra field, yet it carries the first token: TokenProvider
        // keeps the token in preferences, so a new provider finds it again.
        assertFalse(second.has("extra"));
        assertEquals(sent.getString("token"), second.getString("token"));
    }

    @Test
    public void feedbackAnsweredWithAnErrorIsFalse() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        // 500 is outside 2xx, so post returns false rather than throwing.
        assertFalse(FeedbackApi.sendSimpleFeedback(context, "hi"));
    }

    @Test
    public void preferencesKeepTheirValues() {
        PreferenceCache cache = new PreferenceCache(context, "ns");
        KeyValueStore entry = cache.getEntry("key");
        // getEntry keeps one entry per key, so asking again returns the same object.
        assertSame(entry, cache.getEntry("key"));
        assertTrue(entry.putInt("i", 7));
        assertTrue(entry.putLong("l", 1L << 40));
        assertTrue(entry.putString("s", "text"));
        assertTrue(entry.putFloat("f", 1.5f));
        assertTrue(entry.putBoolean("b", true));

        KeyValueStore again = new PreferenceCache(context, "ns").getEntry("key");
        assertEquals(7, again.getInt("i", 0));
        assertEquals(1L << 40, again.getLong("l", 0));
        assertEquals("text", again.getString("s", null));
        assertEquals(1.5f, again.getFloat("f", 0), 0);
        assertTrue(again.getBoolean("b", false));
        assertFalse(again.getBoolean("missing", false));
        // A new cache of the same namespace reads every value back, so the values reached storage;
        // the file is named from namespace and key, with ns and key giving ns_key, and true is
        // stored there as the int 1.
        assertEquals(1, context.getSharedPreferences("ns_key", 0).getInt("b", 0));
    }

    @Test
    public void textIsDecoded() {
        byte[] bytes = "héllo ✓".getBytes(StandardCharsets.UTF_8);
        assertEquals("héllo ✓", TextDecoder.decodeBytes(bytes));
        // Null input decodes to null; when a length is given, that many bytes of the stream are
        // read and decoded.
        assertNull(TextDecoder.decodeBytes(null));
        assertEquals("héllo ✓", TextDecoder.decodeStream(new ByteArrayInputStream(bytes), (long) bytes.length));
    }

    @Test
    public void failedCopyDecodesToNull() {
        // Every read throws, so the copy inside decodeStream fails, and the decoder answers null
        // rather than passing the IOException on.
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        };
        assertNull(TextDecoder.decodeStream(failing, 4L));
    }

    @Test
    public void environmentSetsTheFlags() {
        EnvironmentConfig.setEnvironment("dev");
        assertTrue(RuntimeFlags.debug && RuntimeFlags.verbose && RuntimeFlags.debugLog);
        EnvironmentConfig.setEnvironment("prod");
        assertFalse(RuntimeFlags.debug || RuntimeFlags.verbose || RuntimeFlags.debugLog);
        // An unknown name throws IllegalArgumentException, and the flags still read as prod set
        // them.
        assertThrows(IllegalArgumentException.class, () -> EnvironmentConfig.setEnvironment("stage"));
        assertFalse(RuntimeFlags.debug || RuntimeFlags.verbose || RuntimeFlags.debugLog);
    }

    @Test
    public void crcStreamCountsAndClosesOnlyQuietly() throws IOException {
        boolean[] closed = {false};
        ByteArrayOutputStream target = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        CrcOutputStream out = new CrcOutputStream(target);
        out.write("abc".getBytes(StandardCharsets.US_ASCII), 0, 3);
        out.write('d');
        CRC32 expected = new CRC32();
        expected.update("abcd".getBytes(StandardCharsets.US_ASCII));
        // Both write forms are counted: three bytes from the slice plus the single byte make 4,
        // and the checksum equals a plain CRC32 of abcd.
        assertEquals(4, out.getCount());
        assertEquals(expected.getValue(), out.getChecksum());
        out.close();
        // close leaves the target open; only closeQuietly closes it, and the bytes written still
        // reach it.
        assertFalse(closed[0]);
        out.closeQuietly();
        assertTrue(closed[0]);
        assertEquals("abcd", target.toString());
    }
}
