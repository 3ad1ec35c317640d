package unified.vpn.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and edits a JSON config by paths whose segments are separated by one backslash, such as
 * {@code "modules\\viper\\dns-proxy"}.
 */
public class JsonPatchHelper {

    @NonNull
    public final JSONObject json;

    public JsonPatchHelper(@NonNull JSONObject json) {
        this.json = json;
    }

    /** The value at the path, or null when a segment is missing or is not an object. */
    @Nullable
    public Object get(@NonNull String path) {
        Object current = json;
        for (String key : path.split("\\\\")) {
            if (!(current instanceof JSONObject)) {
                return null;
            }
            current = ((JSONObject) current).opt(key);
        }
        return current;
    }

    /**
     * Puts the value at the path, creating the missing objects on the way. The old value is
     * replaced whole and its siblings stay; a value on the way that is not an object throws.
     */
    public void set(@NonNull String path, @Nullable Object value) throws JSONException {
        String[] keys = path.split("\\\\");
        JSONObject parent = json;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = parent.opt(keys[i]);
            if (child == null) {
                child = new JSONObject();
                parent.put(keys[i], child);
            } else if (!(child instanceof JSONObject)) {
                throw new JSONException(keys[i] + " is not an object");
            }
            parent = (JSONObject) child;
        }
        parent.put(keys[keys.length - 1], value);
    }

    /** Like set, for callers that declare no JSONException: the failure becomes unchecked. */
    public void put(@NonNull String path, @Nullable Object value) {
        try {
            set(path, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
