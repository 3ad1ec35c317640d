/*
 * A critical section that schedules the next attempt for a transport context: it passes attempt +
 * 1 to the manager's scheduler (attempt 2 schedules 3) and returns null. ConnectivityRetryTask
 * runs it when the device is offline.
 */
package app.vpn.tasks;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class RetryCallback implements SynchronizationGuard.CriticalSection {
    public final EventListener manager;
    public final TransportContext request;
    public final int attempt;

    public RetryCallback(
            final EventListener manager,
            final TransportContext request,
            final int attempt
    ) {
        this.manager = manager;
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        manager.scheduler.schedule(request, attempt + 1);
        return null;
    }
}
