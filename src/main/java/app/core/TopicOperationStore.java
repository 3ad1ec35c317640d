package app.core;

import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;

/** Holds the queue of pending topic operations; VpnServiceTask keeps one per process. */
public final class TopicOperationStore {

    /** The live store, held weakly; read and set under the class lock (see VpnServiceTask). */
    public static WeakReference instanceRef;

    public final SharedPreferences preferences;
    public final ScheduledExecutorService executor;
    /** Set under this store's monitor right after it is built; read under it too. */
    public SharedPreferencesQueue operationQueue;

    public TopicOperationStore(SharedPreferences preferences, ScheduledExecutorService executor) {
        this.preferences = preferences;
        this.executor = executor;
    }
}
