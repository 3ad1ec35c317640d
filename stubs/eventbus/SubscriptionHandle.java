package eventbus;

import androidx.annotation.NonNull;

import unified.vpn.sdk.EventBus;
import unified.vpn.sdk.EventListener;

/**
 * Stand-in for the event-bus library's subscription handle: cancelling it removes the subscriber
 * from the bus, so no later event reaches it.
 */
public class SubscriptionHandle implements EventBus.BusSubscription {
    public final EventBus bus;
    public final EventListener listener;

    public SubscriptionHandle(@NonNull EventBus bus, @NonNull EventListener listener) {
        this.bus = bus;
        this.listener = listener;
    }

    @Override
    public void cancel() {
        synchronized (bus.subscribers) {
            bus.subscribers.remove(listener);
        }
    }
}
