/*
 * Passes Parcelable events inside the app over a broadcast limited to this package. sendEvent puts
 * the object in an Intent under a fixed extra key. The receiver registered in the constructor
 * listens for the same action and hands each Intent to a ReceiverTask on the Bolts background
 * executor. Listeners sit in a shared list, and subscribe returns a handle tied to this bus and
 * the listener.
 */
package unified.vpn.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;

import eventbus.SubscriptionHandle;

public class EventBus implements UnifiedVpnEvents {

    @NonNull
    public final Context context;
    @NonNull
    public final List<EventListener> subscribers;

    public EventBus(@NonNull Context context) {
        this.context = context;
        subscribers = new ArrayList<>();

        // Receiver registration
        IntentFilter filter = new IntentFilter();
        filter.addAction(context.getPackageName() + ".events.actions");
        // From Android 13 on, registration takes an export flag. RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts sent by this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new EventReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new EventReceiver(), filter);
        }
    }

    @Override
    public void sendEvent(@NonNull Parcelable object) {
        Intent intent = new Intent(context.getPackageName() + ".events.actions");
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra:object", object);
        context.sendBroadcast(intent);
    }

    @NonNull
    @Override
    public BusSubscription subscribe(@NonNull EventListener listener) {
        // The ArrayList is not thread-safe, so any code that touches subscribers has to lock the
        // list itself.
        synchronized (subscribers) {
            subscribers.add(listener);
        }
        return new SubscriptionHandle(this, listener);
    }

    public interface BusSubscription {

        void cancel();
    }

    public class EventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread, so the handling work is moved to the background
            // executor.
            Task.BACKGROUND_EXECUTOR.execute(new ReceiverTask(EventBus.this, intent, 0));
        }
    }
}
