/*
 * installId returns the saved id, or makes a random UUID and saves it, so the same id comes back
 * later. synchronized keeps two threads from saving different ids.
 */
package io.presage;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's preferences: this install's id, made once. */
public final class Storage {
    private final SharedPreferences preferences;

    public Storage(Context context) { preferences = context.getSharedPreferences("presage", Context.MODE_PRIVATE); }

    public synchronized String installId() {
        String id = preferences.getString("id", java.util.UUID.randomUUID().toString());
        preferences.edit().putString("id", id).apply();
        return id;
    }
}
