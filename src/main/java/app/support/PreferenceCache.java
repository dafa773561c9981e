/*
 * Serves KeyValueStore entries backed by Android SharedPreferences, with one preferences file per
 * entry named namespace + "_" + key. getEntry creates an entry on first request and caches it in a
 * HashMap, so later calls for the same key return the same object. Each entry reopens its
 * preferences file on every call and writes with commit(), so every put is synchronous and reports
 * whether it was saved. Byte array and Serializable values are never stored, and booleans go
 * through the int methods.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.HashMap;

public class PreferenceCache extends StoreProvider {
    public Context context = null;
    public String namespace = null;
    public HashMap<String, KeyValueStore> entries = new HashMap<>();

    public PreferenceCache(Context context, String namespace) {
        // The application context is kept rather than the one passed in; a null context throws
        // here.
        this.context = context.getApplicationContext();
        this.namespace = namespace;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public KeyValueStore getEntry (String key) {
        // A null key is cached too, and its entry uses the file name namespace + "_null".
        KeyValueStore entry = this.entries.get(key);
        if (entry != null) {
            return entry;
        } else {
            entry = new PreferenceEntry(key);
            this.entries.put(key, entry);
            return entry;
        }
    }

    public boolean isValidKey(String key) {
        return true;
    }

    public boolean isAvailable() {
        return true;
    }

    @Override
    public void sync() {
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    public class PreferenceEntry implements KeyValueStore {
        public String key = null;
        public String prefixedKey = null;

        public PreferenceEntry (String key) {
            this.key = key;
            // Example: namespace "stats" and key "user" give the preferences file "stats_user".
            // The key passed to the get and put methods names a value inside that file.
            this.prefixedKey = namespace  + "_" + key;
        }

        public SharedPreferences getPreferences () {
            return context.getSharedPreferences (this.prefixedKey, Context.MODE_PRIVATE);
        }

        @Override
        public boolean remove (String key) {
            return getPreferences().edit().remove(key).commit();
        }

        @Override
        public boolean contains (String key) {
            return getPreferences().contains(key);
        }

        @Override
        public int getInt (String key, int defValue) {
            // Any exception is caught here, such as a ClassCastException when the key holds
            // another type, and the default is returned.
            try {
                return getPreferences().getInt(key, defValue);
            } catch (Exception ex) {
                return defValue;
            }
        }

        @Override
        public boolean putInt (String key, int value) {
            // Unlike the other put methods, putInt has no catch, so its exceptions reach the
            // caller, including calls made through putBoolean.
            return getPreferences().edit().putInt(key, value).commit();
        }

        @Override
        public long getLong (String key, long defValue) {
            try {
                return getPreferences().getLong(key, defValue);
            } catch (Exception ex) {
                return defValue;
            }
        }

        @Override
        public boolean putLong (String key, long value) {
            try {
                return getPreferences().edit().putLong(key, value).commit();
            } catch (Exception ex) {
                return false;
            }
        }

        @Override
        public String getString (String key, String defValue) {
            try {
                return getPreferences().getString(key, defValue);
            } catch (Exception ex) {
                return defValue;
            }
        }

        @Override
        public boolean putString (String key, String value) {
            try {
                return getPreferences().edit().putString(key, value).commit();
            } catch (Exception ex) {
                return false;
            }
        }

        @Override
        public float getFloat(String key, float defValue) {
            try {
                return getPreferences().getFloat(key, defValue);
            } catch (Exception ex) {
                return defValue;
            }
        }

        @Override
        public boolean putFloat(String key, float value) {
            try {
                return getPreferences().edit().putFloat(key, value).commit();
            } catch (Exception ex) {
                return false;
            }
        }

        // Booleans are stored as ints: 1 is true, any other stored value is false.
        @Override
        public boolean getBoolean(String key, boolean defValue) {
            // -1 means "not stored", so a stored -1 also falls back to defValue. Stored 1 gives
            // true, stored 0 gives false, and nothing stored with defValue true gives true.
            int stored = getInt(key, -1);
            if (stored != -1) {
                defValue = stored == 1;
            }
            return defValue;
        }

        @Override
        public boolean putBoolean(String key, boolean value) {
            return putInt(key, value ? 1 : 0);
        }

        @Override
        public byte[] getBytes(String key, byte[] bytes) {
            return null;
        }

        @Override
        public boolean putBytes(String key, byte[] bytes) {
            return false;
        }

        @Override
        public Serializable getSerializable(String key, Serializable serializable) {
            return null;
        }

        @Override
        public boolean putSerializable(String key, Serializable serializable) {
            return false;
        }
       
        @Override
        public void flush () {
        }
    }

}
