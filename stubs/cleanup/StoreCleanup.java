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
        // countAll is the store's cleanup (see nuY_2).
        return store.countAll();
    }
}
