/*
 * Each callback is posted to the event bus on the calling thread first. It is then replayed to
 * each listener, in list order, inside one Bolts task on the supplied executor, so listener work
 * runs wherever that executor places it.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.Executor;

import bolts.Task;

/**
 * Forwards VPN state changes and errors to the event bus and the registered listeners
 */
public class VpnStateNotifier implements VpnStateListener {

    public final List<VpnStateListener> listeners;
    public final EventBus eventBus;
    public final Logger logger;
    public final Executor executor;

    public VpnStateNotifier(List<VpnStateListener> listeners, EventBus eventBus, Logger logger, Executor executor) {
        this.listeners = listeners;
        this.eventBus = eventBus;
        this.logger = logger;
        this.executor = executor;
    }

    @Override
    public void vpnError(@NonNull VpnException e) {
        eventBus.sendEvent(new VpnErrorEvent(e));
        // A listener that throws ends the loop for the remaining listeners. The exception is
        // stored in the discarded Task and never reaches the caller.
        Task.call(() -> {
            for (VpnStateListener listener : listeners) {
                listener.vpnError(e);
            }
            return null;
        }, executor);
    }

    @Override
    public void vpnStateChanged(@NonNull VpnState state) {
        // Unlike vpnError, failures while logging or sending the event are caught and logged
        // rather than thrown.
        try {
            logger.debug("Vpn state changed to %s", state);
            eventBus.sendEvent(new VpnStateEvent(state));

            Task.call(() -> {
                for (VpnStateListener listener : listeners) {
                    listener.vpnStateChanged(state);
                }
                return null;
            }, executor);
        } catch (Throwable e) {
            logger.error(e);
        }
    }
}
