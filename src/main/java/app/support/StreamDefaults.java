/*
 * The settings a stream copy runs with.
 */
package app.support;

public class StreamDefaults {
    private static final StreamDefaults DEFAULTS = new StreamDefaults(8192);
    public final int bufferSize;

    public StreamDefaults(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public static StreamDefaults get() {
        return DEFAULTS;
    }
}
