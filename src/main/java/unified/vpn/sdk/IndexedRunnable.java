package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The flush of a {@link TransportErrorCollector} batch (kind 4, the only kind the build left):
 * the first error processor that gives an error decides it for every queued callback; when none
 * does, they all complete.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        TransportErrorCollector collector = (TransportErrorCollector) target;
        List<VpnException> errors;
        List<CompletableCallback> callbacks;
        // The errors stay for later batches of the same attempt; each callback is answered once.
        synchronized (collector) {
            errors = new ArrayList<>(collector.pendingErrors);
            callbacks = new ArrayList<>(collector.pendingCallbacks);
            collector.pendingCallbacks.clear();
        }
        VpnException error = null;
        for (TransportErrorCollector.ErrorProcessor processor : collector.errorProcessors) {
            error = processor.processTransportErrors(errors);
            if (error != null) {
                break;
            }
        }
        for (CompletableCallback callback : callbacks) {
            if (error != null) {
                callback.error(error);
            } else {
                callback.complete();
            }
        }
    }
}
