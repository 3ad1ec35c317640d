/*
 * Immutable holder for the transport name that ConfigStore.parse reads from a start's extras,
 * wrapped in a nested request object with a getter.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * What a start asks of the transport configs: the transport it names ("" for none).
 */
public class ConfigRequest {
    @NonNull
    public final TransportRequest transportRequest;

    public ConfigRequest(@NonNull TransportRequest transportRequest) {
        this.transportRequest = transportRequest;
    }

    @NonNull
    public TransportRequest getTransportRequest() {
        return transportRequest;
    }

    /**
     * The transport is an empty string instead of null when the extras name none, because parse
     * supplies "" as the default.
     */
    public static class TransportRequest {
        @NonNull
        public final String transport;

        public TransportRequest(@NonNull String transport) {
            this.transport = transport;
        }

        @NonNull
        public String getTransport() {
            return transport;
        }
    }
}
