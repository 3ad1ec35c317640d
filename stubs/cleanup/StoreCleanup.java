package cleanup;

import app.eventstore.EventStore;

/** Stand-in for the store library's cleanup section: deletes old events and returns how many. */
public final class StoreCleanup implements sync.CriticalGuard.Section {

    public final EventStore store;

    public StoreCleanup(EventStore store) {
        this.store = store;
    }

    @Override
    public Object retry() {
        return store.cleanUp();
    }
}
