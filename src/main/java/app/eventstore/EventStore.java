/*
 * Contract for persisting events per transport target: storing and batch-loading events, deleting
 * them, tracking each target's next call time, and a cleanUp method returning an int, with close
 * from Closeable.
 */
package app.eventstore;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import java.io.Closeable;

public interface EventStore extends Closeable {

    void insertAll(Iterable<StoredEvent> storedEvents);

    boolean containsTarget(TransportContext target);

    long getNextCallTime(TransportContext target);

    StoredEvent persist(TransportContext target, EventInternal payload);

    void deleteAll(Iterable<StoredEvent> eventsToDelete);

    Iterable<StoredEvent> loadBatch(TransportContext target);

    Iterable<TransportContext> getTargets();

    int cleanUp();

    void recordNextCallTime(TransportContext target, long newTimestamp);
}
