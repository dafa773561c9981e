/*
 * Copies a stream to another with the buffer size of the given defaults.
 */
package app.support;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    /**
     * Copies until the end of the input, or until length bytes when length is not null. Returns
     * false when the input ends before length bytes; I/O failures are thrown.
     */
    public static boolean copy(InputStream in, Long length, OutputStream out, StreamDefaults defaults) throws IOException {
        byte[] buffer = new byte[defaults.bufferSize];
        long left = length == null ? Long.MAX_VALUE : length;
        while (left > 0) {
            int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (read < 0) {
                return length == null;
            }
            out.write(buffer, 0, read);
            left -= read;
        }
        return true;
    }
}
