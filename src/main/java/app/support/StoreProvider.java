/*
 * A source of KeyValueStore entries, each found by its key.
 */
package app.support;

public abstract class StoreProvider {
    public abstract void initialize();

    public abstract void dispose();

    public abstract KeyValueStore getEntry(String key);

    public abstract void sync();

    public abstract boolean isSupported();
}
