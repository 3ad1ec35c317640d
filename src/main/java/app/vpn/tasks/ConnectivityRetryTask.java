/*
 * Runs one upload attempt for a transport context. It first runs a store cleanup inside the
 * manager's synchronization guard and then checks the active network. When the device is offline,
 * it schedules the next attempt through RetryCallback inside the guard; when online, it calls
 * manager.upload with the same attempt number. onDone runs from the finally block, so it runs
 * whether the attempt uploads, reschedules or throws, but a null manager fails before that block
 * is reached.
 */
package app.vpn.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.eventstore.EventStore;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

public final class ConnectivityRetryTask implements Runnable {
    public final EventListener manager;
    public final TransportContext request;
    /**
     * Number of this try. Both retry paths schedule attempt + 1, so attempt 2 is rescheduled as 3.
     */
    public final int attempt;
    public final Runnable onDone;

    public ConnectivityRetryTask(
            final EventListener manager,
            final TransportContext request,
            final int attempt,
            final Runnable onDone
    ) {
        this.manager = manager;
        this.request = request;
        this.attempt = attempt;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        Objects.requireNonNull(manager);
        try {
            final EventStore eventStore = manager.eventStore;
            Objects.requireNonNull(eventStore);
            // The cleanup runs before the network check, so it happens even when the device turns
            // out to be offline.
            manager.guard.runCriticalSection(new cleanup.StoreCleanup(eventStore));
            final NetworkInfo networkInfo = ((ConnectivityManager) manager.context.getSystemService(Context
                    .CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Offline: reschedule from inside the guard instead of uploading now.
            if (!(networkInfo != null && networkInfo.isConnected())) {
                manager.guard.runCriticalSection(new RetryCallback(manager, request, attempt));
            } else {
                manager.upload(request, attempt);
            }
        } catch (SynchronizationException e) {
            // A SynchronizationException from either guarded section reschedules with the next
            // attempt number instead of propagating.
            manager.scheduler.schedule(request, attempt + 1);
        } finally {
            onDone.run();
        }
    }
}
