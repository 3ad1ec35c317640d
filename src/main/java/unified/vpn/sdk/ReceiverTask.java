package unified.vpn.sdk;

import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands one broadcast event of the bus to the bus's subscribers, off the main thread. The kind is
 * left by the build and selects nothing.
 */
public final class ReceiverTask implements Runnable {
    public final EventBus bus;
    public final Intent intent;
    public final int kind;

    public ReceiverTask(EventBus bus, Intent intent, int kind) {
        this.bus = bus;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public void run() {
        Parcelable event = intent.getParcelableExtra("extra:object");
        if (event == null) {
            return;
        }
        // A copy taken under the list's lock, so a subscriber may cancel while it is called.
        List<EventListener> subscribers;
        synchronized (bus.subscribers) {
            subscribers = new ArrayList<>(bus.subscribers);
        }
        for (EventListener listener : subscribers) {
            listener.onEvent(event);
        }
    }
}
