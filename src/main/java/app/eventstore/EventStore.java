package app.eventstore;

import java.io.Closeable;

/**
 * Stores events, each read and deleted through its target; close comes from Closeable.
 */
public interface EventStore extends Closeable {

    void insertAll(Iterable<StoredEvent> storedEvents);

    boolean containsTarget(u.NuE_2 target);

    long getNextCallTime(u.NuE_2 target);

    StoredEvent persist(u.NuE_2 target, u.cOC payload);

    void deleteAll(Iterable<StoredEvent> eventsToDelete);

    Iterable<StoredEvent> loadBatch(u.NuE_2 target);

    Iterable<u.NuE_2> getTargets();

    int cleanUp();

    void recordNextCallTime(u.NuE_2 target, long newTimestamp);
}
