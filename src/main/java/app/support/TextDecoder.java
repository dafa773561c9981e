/*
 * Reads a stream or byte array fully into memory and turns the bytes into a String, trying UTF-8,
 * then US-ASCII, then the platform default charset. decodeBytes wraps the array in a stream and
 * hands it to decodeStream, which returns null when copying fails or anything throws.
 */
package app.support;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class TextDecoder {
    public static String decodeStream(InputStream is, Long length) {
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            // If the copy reports failure, null comes back before any decoding; the length and the
            // StreamDefaults settings are passed through unchanged.
            if (!StreamUtils.copy(is, length, output, StreamDefaults.get())) {
                return null;
            }
            String result = null;
            try {
                result = new String(output.toByteArray(), "utf8");
            } catch (UnsupportedEncodingException ex) {
                try {
                    result = new String(output.toByteArray(), "US-ASCII");
                } catch (UnsupportedEncodingException ex2) {
                    result = new String(output.toByteArray());
                }
            }
            return result;
        } catch (Exception ex) {
            // Any exception from copying or decoding is logged only when RuntimeFlags.debugLog is set,
            // and it ends in the null return below.
            if (RuntimeFlags.debugLog) {
                DebugLog.error("decode exception", ex);
            }
        } finally {
            IoUtils.closeQuietly(output);
        }
        return null;
    }

    public static String decodeBytes(byte[] data) {
        String text = null;
        // A null array gives null without reading anything.
        if (data != null) {
            ByteArrayInputStream is = null;
            try {
                is = new ByteArrayInputStream(data);
                text = TextDecoder.decodeStream (is, Long.valueOf(data.length));
            } catch (Exception ex) {
                DebugLog.error(ex.getMessage(), ex);
            } finally {
                IoUtils.closeQuietly(is);
            }
        } else {
            if (RuntimeFlags.debugLog) {
                DebugLog.debug ("data is empty");
            }
        }
        return text;
    }
}
