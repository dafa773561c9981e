/*
 * Gives the user's token: one per installation, made at random on first use and kept in the
 * preferences file "stats_user" through PreferenceCache, so later calls give the same token.
 */
package dgb;

import android.content.Context;

import app.support.KeyValueStore;
import app.support.PreferenceCache;

import java.util.UUID;

public class TokenProvider {
    private final KeyValueStore store;

    private TokenProvider(Context context) {
        store = new PreferenceCache(context, "stats").getEntry("user");
    }

    public static TokenProvider getInstance(Context context) {
        return new TokenProvider(context);
    }

    public String getToken() {
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            store.putString("token", token);
        }
        return token;
    }
}
