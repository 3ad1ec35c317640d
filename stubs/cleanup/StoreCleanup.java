package cleanup;

import app.eventstore.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/** Stand-in for the store library's cleanup section: deletes old events and returns how many. */
public final class StoreCleanup implements SynchronizationGuard.CriticalSection {

    public final EventStore store;

    public StoreCleanup(EventStore store) {
        this.store = store;
    }

    @Override
    public Object execute() {
        return store.cleanUp();
    }
}
