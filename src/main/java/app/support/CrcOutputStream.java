/*
 * Passes bytes through to a wrapped stream while keeping a running CRC32 and a count of every byte
 * written. close() does nothing, so the wrapped stream stays open until closeQuietly() flushes and
 * closes it, which prints any failure instead of throwing it.
 */
package app.support;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

public class CrcOutputStream extends FilterOutputStream {
    public final CRC32 checksum = new CRC32();
    public int count = 0;

    public CrcOutputStream(OutputStream output) {
        super(output);
    }
    
    public void closeQuietly () {
        try {
            super.flush();
            super.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void write (byte[] buffer, int offset, int length) throws IOException {
        // A zero or negative length skips the checksum, the count and the write entirely.
        if (length > 0) {
            this.checksum.update(buffer, offset, length);
            // count is an int, so totals past Integer.MAX_VALUE wrap even though getCount returns
            // a long.
            this.count += length;
            this.out.write(buffer, offset, length);
        }
    }

    @Override
    public void write (int b) throws IOException {
        this.checksum.update(b);
        this.count ++;
        this.out.write(b);
    }

    // The underlying stream is only closed through closeQuietly().
    @Override
    public void close() throws IOException {
    }

    public long getCount() {
        return this.count;
    }

    public long getChecksum() {
        // Gives the CRC of all bytes written so far as an unsigned 32-bit value held in a long.
        return this.checksum.getValue();
    }
}
