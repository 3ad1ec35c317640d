/*
 * Collects transport errors and their completion callbacks, and batches their processing. Each
 * enqueue cancels the pending flush and schedules a new one on a single-thread scheduler, so the
 * flush runs only once enqueues have stopped for the whole window. The lists are copy-on-write,
 * and enqueueError is synchronized.
 */
package unified.vpn.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TransportErrorCollector {
    
    public static final Logger logger = Logger.create("TransportErrorHandler");
    
    /**
     * Static and mutable; a change applies only to flushes scheduled after it.
     */
    public static int errorBatchWindowMillis = 2000;

    public final ScheduledExecutorService scheduler;
    public final List<ErrorProcessor> errorProcessors = new CopyOnWriteArrayList<>();
    public final List<VpnException> pendingErrors = new CopyOnWriteArrayList<>();
    public final List<CompletableCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    public ScheduledFuture pendingFlush;

    public interface ErrorProcessor {
        VpnException processTransportErrors(List<VpnException> errors);
    }

    public TransportErrorCollector() {
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * A null error still restarts the window but adds nothing, and a callback passed with a null
     * error is dropped. Example: with the 2000 ms window, errors at 0 ms and 1500 ms lead to a
     * single flush at about 3500 ms.
     */
    public synchronized void enqueueError(VpnException errorException, CompletableCallback callback) {
        if (errorException != null) {
            logger.debug("processError: gprReason: %s e: %s", errorException.getGprReason(), errorException.getMessage());
        }
        // Each call restarts the delayed processing.
        if (pendingFlush != null) {
            // cancel(false) does not interrupt a flush that is already running.
            pendingFlush.cancel(false);
        }
        pendingFlush = scheduler.schedule(new IndexedRunnable(this, 4), errorBatchWindowMillis, TimeUnit.MILLISECONDS);
        if (errorException != null) {
            if (callback != null) {
                pendingCallbacks.add(callback);
            }
            pendingErrors.add(errorException);
        }
    }
}
