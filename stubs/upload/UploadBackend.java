package upload;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the event upload backend (no server is reached here): records each batch it is
 * sent; set refuse to make it turn batches down.
 */
public final class UploadBackend {

    public final List<Batch> batches = new ArrayList<>();
    public volatile boolean refuse;

    /** Takes the batch and returns true, or returns false when set to refuse. */
    public synchronized boolean send(TransportContext target, List<EventInternal> events, byte[] metrics) {
        if (refuse) {
            return false;
        }
        batches.add(new Batch(target, events, metrics));
        return true;
    }

    /** One batch as received: the target, its events and the encoded client metrics. */
    public static final class Batch {
        public final TransportContext target;
        public final List<EventInternal> events;
        public final byte[] metrics;

        public Batch(TransportContext target, List<EventInternal> events, byte[] metrics) {
            this.target = target;
            this.events = events;
            this.metrics = metrics;
        }
    }
}
