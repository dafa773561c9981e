/*
 * One store of typed values by key, each getter giving its default when nothing is stored.
 */
package app.support;

import java.io.Serializable;

/**
 * PreferenceCache.getEntry hands out an implementation; SupportTest shows that values put through
 * one come back through a fresh PreferenceCache of the same namespace, and that each put there
 * returns true.
 */
public interface KeyValueStore {
    /**
     * remove and every put report their outcome as a boolean, while flush reports nothing back.
     */
    boolean remove(String key);

    boolean contains(String key);

    int getInt(String key, int defValue);

    boolean putInt(String key, int value);

    long getLong(String key, long defValue);

    boolean putLong(String key, long value);

    String getString(String key, String defValue);

    boolean putString(String key, String value);

    float getFloat(String key, float defValue);

    boolean putFloat(String key, float value);

    boolean getBoolean(String key, boolean defValue);

    boolean putBoolean(String key, boolean value);

    byte[] getBytes(String key, byte[] defValue);

    boolean putBytes(String key, byte[] value);

    Serializable getSerializable(String key, Serializable defValue);

    boolean putSerializable(String key, Serializable value);

    void flush();
}
