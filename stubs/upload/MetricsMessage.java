package upload;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;

/** Stand-in for the transport library's client-metrics message, the one sent with an upload. */
public final class MetricsMessage {

    public final ClientMetrics metrics;

    public MetricsMessage(ClientMetrics metrics) {
        this.metrics = metrics;
    }
}
