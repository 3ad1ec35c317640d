package unified.vpn.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * The SDK's persistent key/value store, on the app's SharedPreferences.
 */
public class KeyValueStorage {
    public final SharedPreferences preferences;

    public KeyValueStorage(Context context) {
        this.preferences = context.getSharedPreferences("unified_sdk", Context.MODE_PRIVATE);
    }

    @Nullable
    public String getString(String key, @Nullable String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /** A null value removes the key. */
    public void putString(String key, @Nullable String value) {
        preferences.edit().putString(key, value).apply();
    }
}
