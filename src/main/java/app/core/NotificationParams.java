/*
 * Wraps an Android Bundle of push-notification data behind the BundleCompat accessors, with a mode
 * chosen by the constructor. In mode 0, getString falls back from a "gcm.n." key to its
 * "gcm.notification." form, and getLong parses that string. In mode 1, reads use the Bundle's
 * typed getters directly. getInteger, getBoolean(String) and getJsonArray always parse the
 * getString result, logging and returning null or false on bad input. getLocalizedString builds
 * display text either from a literal value or from a string resource with JSON format arguments.
 */
package app.core;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.onesignal.BundleCompat;

import java.util.Arrays;
import java.util.MissingFormatArgumentException;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificationParams implements BundleCompat {

    // 0: notification data with "gcm.notification." key fallback; otherwise a plain bundle wrapper
    public final int mode;
    /**
     * getBundle returns this same instance, so its callers see and change the live data.
     */
    public Bundle bundle;

    public NotificationParams() {
        this.mode = 1;
        this.bundle = new Bundle();
    }

    public NotificationParams(Bundle bundle) {
        this.mode = 0;
        this.bundle = new Bundle(bundle);
    }

    @Override
    public boolean containsKey(String key) {
        return this.bundle.containsKey(key);
    }

    @Override
    public Long getLong(String key) {
        // Mode 0 parses the string form: "42" gives 42L, "abc" is logged and gives null, and a
        // missing or empty value gives null. Mode 1 returns the Bundle's long, which is 0 for a
        // missing key.
        if (this.mode == 0) {
            String value = getString(key);
            if (!TextUtils.isEmpty(value)) {
                try {
                    return Long.parseLong(value);
                } catch (NumberFormatException unused) {
                    Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(key) + "(" + value + ") into a long");
                }
            }
            return null;
        }
        return this.bundle.getLong(key);
    }

    @Override
    public String getString(String key) {
        if (this.mode != 0) {
            return this.bundle.getString(key);
        }
        // The fallback applies only when the exact key is absent and the alternate key exists. For
        // example, a missing "gcm.n.title" reads "gcm.notification.title" instead.
        if (!this.bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String key2 = !key.startsWith("gcm.n.") ? key : key.replace("gcm.n.", "gcm.notification.");
            if (this.bundle.containsKey(key2)) {
                key = key2;
            }
        }
        return this.bundle.getString(key);
    }

    @Override
    public Object getBundle() {
        return this.bundle;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.bundle.getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        // "1" and any case of "true" give true; a missing value gives false.
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * The copy keeps only the analytics keys, those starting with "google.c.a." and "from". The
     * loop iterates the original's key set while removing from the copy.
     */
    public Bundle filteredCopy() {
        Bundle bundle = new Bundle(this.bundle);
        for (String key : this.bundle.keySet()) {
            boolean isAnalyticsKey = key.startsWith("google.c.a.") || key.equals("from");
            if (!isAnalyticsKey) {
                bundle.remove(key);
            }
        }
        return bundle;
    }

    public Integer getInteger(String key) {
        String value = getString(key);
        // Missing or empty values return null without logging.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException unused) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(key) + "(" + value + ") into an int");
            }
        }
        return null;
    }

    public JSONArray getJsonArray(String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONArray(value);
        } catch (JSONException unused) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripPrefix(key) + ": " + value + ", falling back to default");
            return null;
        }
    }

    public static boolean isFlagSet(Bundle bundle) {
        // Accepts "1" under either the short or the long key form.
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * A literal value wins. Otherwise the "_loc_key" value names a string resource in packageName,
     * formatted with "_loc_args" when present. Any failure returns null so the caller uses its
     * default.
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String[] formatArgs;
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String resourceKey = getString(key + "_loc_key");
        if (TextUtils.isEmpty(resourceKey)) {
            return null;
        }
        // getIdentifier returns 0 when no string resource has that name.
        int identifier = resources.getIdentifier(resourceKey, "string", packageName);
        if (identifier == 0) {
            Log.w("NotificationParams", stripPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        JSONArray jsonArray = getJsonArray(key + "_loc_args");
        if (jsonArray == null) {
            formatArgs = null;
        } else {
            // optString turns each element into text, so [3,"x"] becomes {"3","x"}.
            int length = jsonArray.length();
            formatArgs = new String[length];
            for (int i = 0; i < length; i++) {
                formatArgs[i] = jsonArray.optString(i);
            }
        }
        if (formatArgs == null) {
            return resources.getString(identifier);
        }
        try {
            return resources.getString(identifier, formatArgs);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripPrefix(key) + ": " + Arrays.toString(formatArgs) + " Default value will be used.", e);
            return null;
        }
    }

    public static String stripPrefix(String key) {
        // Drops the six-character "gcm.n." prefix, so "gcm.n.title" becomes "title".
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    @Override
    public void putString(String key, String value) {
        this.bundle.putString(key, value);
    }

    @Override
    public Integer getInt(String key) {
        // A missing key yields 0 rather than null.
        return Integer.valueOf(this.bundle.getInt(key));
    }

    @Override
    public void putLong(String key, Long value) {
        // A null value throws NullPointerException when unboxed.
        this.bundle.putLong(key, value.longValue());
    }
}
