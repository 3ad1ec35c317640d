package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the registered transport configs by name and reads a start's extras.
 */
public class ConfigStore {
    /** The extra that names a session's transport, and the config id it is stored under. */
    public static final String EXTRA_TRANSPORT_ID = "extra:transportid";
    /** The extra that names the country a session asks the backend for. */
    public static final String EXTRA_COUNTRY = "extra:country";

    public final Storage storage = new Storage();

    @NonNull
    public ConfigRequest parse(@NonNull Bundle extras) {
        return new ConfigRequest(new ConfigRequest.TransportRequest(extras.getString(EXTRA_TRANSPORT_ID, "")));
    }

    /** Values by id; a lookup of an absent id or of another type gives null. */
    public static class Storage {
        public final Map<String, Object> values = Collections.synchronizedMap(new HashMap<>());

        @Nullable
        public <T> T get(@Nullable String id, @NonNull Class<T> type) {
            Object value = values.get(id);
            return type.isInstance(value) ? type.cast(value) : null;
        }

        public void put(@NonNull String id, @NonNull Object value) {
            values.put(id, value);
        }
    }
}
