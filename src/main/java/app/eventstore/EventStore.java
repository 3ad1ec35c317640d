package app.eventstore;

import java.io.Closeable;

/**
 * Stores events, each read and deleted through its target; close comes from Closeable.
 */
public interface EventStore extends Closeable {

    void insertAll(Iterable<StoredEvent> storedEvents);

    boolean containsTarget(u.NuE_2 target);

    long getLastTimestamp(u.NuE_2 target);

    StoredEvent findEvent(u.NuE_2 target, u.cOC payload);

    void deleteAll(Iterable<StoredEvent> eventsToDelete);

    Iterable<StoredEvent> getEvents(u.NuE_2 target);

    Iterable<u.NuE_2> getTargets();

    int countAll();

    void updateTimestamp(u.NuE_2 event, long newTimestamp);
}
