package app.core;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

/** Sends the queued topic operations to the messaging RPC, in their order. */
public final class TopicSyncTask {
    public final FirebaseMessaging messaging;
    public final TopicListener listener;
    public final TopicOperationStore store;
    public final RegistrationRpc rpc;
    public final Context context;
    public final ScheduledExecutorService executor;

    public TopicSyncTask(FirebaseMessaging messaging, TopicListener listener, TopicOperationStore store, RegistrationRpc rpc, Context context, ScheduledExecutorService executor) {
        this.messaging = messaging;
        this.listener = listener;
        this.store = store;
        this.rpc = rpc;
        this.context = context;
        this.executor = executor;
    }

    /** Syncs on the executor, since the RPC goes over the network. */
    public void start() {
        executor.execute(this::sync);
    }

    /**
     * Each operation leaves the queue only once the RPC took it. The first failure stops the
     * sync, and that operation stays first for the next start.
     */
    private void sync() {
        while (true) {
            String operation;
            synchronized (store) {
                operation = store.operationQueue.peek();
            }
            if (operation == null) {
                return;
            }
            try {
                rpc.send(operation);
            } catch (IOException e) {
                Log.w("FirebaseMessaging", "Topic operation failed: " + operation, e);
                return;
            }
            synchronized (store) {
                store.operationQueue.remove(operation);
            }
        }
    }
}
