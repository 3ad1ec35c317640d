package upload;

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
    public synchronized boolean send(u.NuE_2 target, List<u.cOC> events, byte[] metrics) {
        if (refuse) {
            return false;
        }
        batches.add(new Batch(target, events, metrics));
        return true;
    }

    /** One batch as received: the target, its events and the encoded client metrics. */
    public static final class Batch {
        public final u.NuE_2 target;
        public final List<u.cOC> events;
        public final byte[] metrics;

        public Batch(u.NuE_2 target, List<u.cOC> events, byte[] metrics) {
            this.target = target;
            this.events = events;
            this.metrics = metrics;
        }
    }
}
