/*
 * Holds an attempt id string and a time that are fixed at construction. generateId pairs a random
 * UUID with the value TimeProvider.DEFAULT gives at that moment.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.UUID;

/**
 * Names one connection attempt and the time it began.
 */
public class ConnectionAttemptId {
    @NonNull
    public final String id;
    public final long time;

    public ConnectionAttemptId(@NonNull String id, long time) {
        this.id = id;
        this.time = time;
    }

    @NonNull
    public static ConnectionAttemptId generateId() {
        // A random UUID keeps the ids of separate attempts apart, even when two start at the same
        // time.
        return new ConnectionAttemptId(UUID.randomUUID().toString(), TimeProvider.DEFAULT.provide());
    }

    @NonNull
    public String getId() {
        return id;
    }

    public long getTime() {
        return time;
    }
}
