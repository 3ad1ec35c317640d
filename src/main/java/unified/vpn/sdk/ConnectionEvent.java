/*
 * Models the analytics event named connection_start. Callers fill its public fields, and toBundle
 * flattens them into one Bundle of event properties. Extras go in first and the event's own keys
 * after them, so the fixed keys decide any clash.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The analytics event of a connection attempt; ConnectionStartTracker fills its fields.
 */
public class ConnectionEvent extends TrackingEvent {
    public String connectionsSummary;
    public String hostsSummary;
    public String addressesSummary;
    public String reason;
    public String statusHistory;
    public String attemptId;
    /**
     * A primitive, so an event whose attempt was never set reports 0 here instead of leaving the
     * key out.
     */
    public long attemptTime;
    public String protocol;
    public String transport;
    public String location;
    public String country;
    public String serverIp;
    public String serverDomain;
    public String network;
    public String sessionId;
    public String sdkVersion;
    public String appVersion;
    public String error;
    public Bundle extras;

    public ConnectionEvent() {
        super("connection_start");
    }

    /** The mapped error of the attempt; null when it had none. */
    public void setError(@Nullable String error) {
        this.error = error;
    }

    /** Extras of the start, sent with the event's own properties. */
    public void setExtras(@Nullable Bundle extras) {
        this.extras = extras;
    }

    @NonNull
    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Copying the extras before the fixed keys lets the fields win a clash: an extra named
        // "error" is replaced by the error field, even when that field is null.
        if (extras != null) {
            bundle.putAll(extras);
        }
        // Null fields are still put, so every key from here down is present in the bundle and
        // holds null when its field is unset.
        bundle.putString("connections", connectionsSummary);
        bundle.putString("hosts", hostsSummary);
        bundle.putString("addresses", addressesSummary);
        bundle.putString("reason", reason);
        bundle.putString("status_history", statusHistory);
        bundle.putString("attempt_id", attemptId);
        bundle.putLong("attempt_time", attemptTime);
        bundle.putString("protocol", protocol);
        bundle.putString("transport", transport);
        bundle.putString("location", location);
        bundle.putString("country", country);
        bundle.putString("server_ip", serverIp);
        bundle.putString("server_domain", serverDomain);
        bundle.putString("network", network);
        bundle.putString("session_id", sessionId);
        bundle.putString("sdk_version", sdkVersion);
        bundle.putString("app_version", appVersion);
        bundle.putString("error", error);
        return bundle;
    }
}
