package app.eventstore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.SystemClock;
import android.util.Base64;

import app.vpn.tasks.DispatchAdapter;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.inject.Provider;

/**
 * The event store on SQLite: events per target, long payloads in chunks, metadata, dropped-event
 * counts and client metrics. It is also the guard: a section runs in one transaction.
 */
public final class SqliteEventStore implements EventStore, SynchronizationGuard {

    /** The encoding of a payload whose row names none. */
    public static final Encoding DEFAULT_ENCODING = new Encoding("raw");

    public final Clock wallClock;
    public final AbstractEventStoreConfig config;
    public final SchemaManager helper;
    public final Provider<String> packageName;

    /** packageName gives the app's package name, reported with the client metrics. */
    public SqliteEventStore(Clock wallClock, AbstractEventStoreConfig config, SchemaManager helper, Provider<String> packageName) {
        this.wallClock = wallClock;
        this.config = config;
        this.helper = helper;
        this.packageName = packageName;
    }

    /** Runs on the open database, or on a cursor, and gives a result. */
    public interface Function {
        Object apply(Object input);
    }

    /** Wall-clock milliseconds. */
    public interface Clock {
        long getTime();
    }

    /** One name and value attached to an event. */
    public static final class EventMetadata {
        public final String name;
        public final String value;

        // The third argument is left by the build; nothing reads it.
        public EventMetadata(String name, String value, Object unused) {
            this.name = name;
            this.value = value;
        }
    }

    /** The open database; a lock held past the config's timeout throws through EventAdapter kind 0. */
    public SQLiteDatabase getDb() {
        return (SQLiteDatabase) untilUnlocked(helper::getWritableDatabase, new EventAdapter(0));
    }

    @Override
    public Object runCriticalSection(SynchronizationGuard.CriticalSection section) {
        SQLiteDatabase db = getDb();
        untilUnlocked(() -> {
            db.beginTransaction();
            return null;
        }, cause -> {
            throw new SynchronizationException("Timed out while trying to acquire the lock.", (Throwable) cause);
        });
        try {
            Object result = section.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Runs the function on the database in one transaction. */
    public Object inTransaction(Function function) {
        SQLiteDatabase db = getDb();
        return runCriticalSection(() -> function.apply(db));
    }

    // Retries the step while the database is locked; past the timeout, onTimeout gets the cause.
    private Object untilUnlocked(Supplier<Object> step, Function onTimeout) {
        long start = SystemClock.uptimeMillis();
        while (true) {
            try {
                return step.get();
            } catch (SQLiteDatabaseLockedException e) {
                if (SystemClock.uptimeMillis() - start >= config.getCriticalSectionEnterTimeoutMs()) {
                    return onTimeout.apply(e);
                }
                SystemClock.sleep(50);
            }
        }
    }

    static Object query(Cursor cursor, Function mapper) {
        try {
            return mapper.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    // The target's row id, or null when it has none and create is false.
    private Long targetId(SQLiteDatabase db, TransportContext target, boolean create) {
        String extras = target.getExtras() == null ? null : Base64.encodeToString(target.getExtras(), Base64.NO_WRAP);
        String priority = String.valueOf(target.getPriority().ordinal());
        Long id = (Long) query(db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ? AND extras "
                        + (extras == null ? "IS NULL" : "= ?"),
                extras == null ? new String[] {target.getBackendName(), priority}
                        : new String[] {target.getBackendName(), priority, extras}),
                cursor -> ((Cursor) cursor).moveToNext() ? (Long) ((Cursor) cursor).getLong(0) : null);
        if (id == null && create) {
            ContentValues values = new ContentValues();
            values.put("backend_name", target.getBackendName());
            values.put("priority", target.getPriority().ordinal());
            values.put("extras", extras);
            id = db.insert("transport_contexts", null, values);
        }
        return id;
    }

    /** Stores the event again for its target, each one. */
    @Override
    public void insertAll(Iterable<StoredEvent> storedEvents) {
        for (StoredEvent event : storedEvents) {
            persist(event.getTarget(), event.getEvent());
        }
    }

    /** Whether the target has events. */
    @Override
    public boolean containsTarget(TransportContext target) {
        return (Boolean) inTransaction(input -> {
            SQLiteDatabase db = (SQLiteDatabase) input;
            Long id = targetId(db, target, false);
            return id != null && (Boolean) query(db.rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                    new String[] {String.valueOf(id)}), CodecAdapter.ADAPTER_1);
        });
    }

    /** The time before which the target is not sent to again; 0 for a target never stored. */
    @Override
    public long getNextCallTime(TransportContext target) {
        return (Long) inTransaction(input -> {
            SQLiteDatabase db = (SQLiteDatabase) input;
            Long id = targetId(db, target, false);
            return id == null ? 0L : DatabaseUtils.longForQuery(db,
                    "SELECT next_request_ms FROM transport_contexts WHERE _id = ?", new String[] {String.valueOf(id)});
        });
    }

    /**
     * Stores the event for its target and returns it with its row id; a store at or over its
     * maximum size keeps nothing, counts the event dropped as CACHE_FULL and returns null.
     */
    @Override
    public StoredEvent persist(TransportContext target, EventInternal payload) {
        long id = (Long) inTransaction(input -> {
            SQLiteDatabase db = (SQLiteDatabase) input;
            if (DatabaseUtils.longForQuery(db, "PRAGMA page_count", null) * db.getPageSize() >= config.getMaxStorageSizeInBytes()) {
                recordDropped(1, LogEventDropped.Reason.CACHE_FULL, payload.source);
                return -1L;
            }
            byte[] bytes = payload.payload;
            int rowSize = config.getMaxBlobByteSizePerRow();
            boolean inline = bytes.length <= rowSize;
            ContentValues values = new ContentValues();
            values.put("context_id", targetId(db, target, true));
            values.put("transport_name", payload.source);
            values.put("timestamp_ms", payload.timestamp);
            values.put("payload", inline ? bytes : null);
            values.put("payload_encoding", payload.encoding == null ? null : payload.encoding.name);
            long eventId = db.insert("events", null, values);
            for (int i = 0; !inline && i * rowSize < bytes.length; i++) {
                ContentValues chunk = new ContentValues();
                chunk.put("event_id", eventId);
                chunk.put("sequence_num", i);
                chunk.put("bytes", Arrays.copyOfRange(bytes, i * rowSize, Math.min(bytes.length, (i + 1) * rowSize)));
                db.insert("event_payloads", null, chunk);
            }
            for (Map.Entry<String, String> entry : payload.metadata.entrySet()) {
                ContentValues metadata = new ContentValues();
                metadata.put("event_id", eventId);
                metadata.put("name", entry.getKey());
                metadata.put("value", entry.getValue());
                db.insert("event_metadata", null, metadata);
            }
            return eventId;
        });
        return id < 0 ? null : new AutoValue_StoredEvent(id, target, payload);
    }

    /** Deletes the events (sent ones), with their chunks and metadata. */
    @Override
    public void deleteAll(Iterable<StoredEvent> eventsToDelete) {
        inTransaction(input -> {
            for (StoredEvent event : eventsToDelete) {
                ((SQLiteDatabase) input).delete("events", "_id = ?", new String[] {String.valueOf(event.getId())});
            }
            return null;
        });
    }

    /** One batch: the target's oldest events, at most loadBatchSize, with their metadata. */
    @Override
    public Iterable<StoredEvent> loadBatch(TransportContext target) {
        return (Iterable<StoredEvent>) inTransaction(input -> {
            SQLiteDatabase db = (SQLiteDatabase) input;
            List<StoredEvent> events = new ArrayList<>();
            Long id = targetId(db, target, false);
            if (id == null) {
                return events;
            }
            String[] args = {String.valueOf(id), String.valueOf(config.getLoadBatchSize())};
            Map<Long, Set<EventMetadata>> metadata = new HashMap<>();
            query(db.rawQuery("SELECT event_id, name, value FROM event_metadata WHERE event_id IN"
                    + " (SELECT _id FROM events WHERE context_id = ? ORDER BY _id LIMIT ?)", args), new DispatchAdapter(metadata, 0));
            Cursor cursor = db.rawQuery("SELECT _id, transport_name, timestamp_ms, payload, payload_encoding FROM events"
                    + " WHERE context_id = ? ORDER BY _id LIMIT ?", args);
            try {
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    byte[] bytes = cursor.isNull(3)
                            ? (byte[]) query(db.rawQuery("SELECT bytes FROM event_payloads WHERE event_id = ? ORDER BY sequence_num",
                                    new String[] {String.valueOf(eventId)}), CodecAdapter.ADAPTER_2)
                            : cursor.getBlob(3);
                    Map<String, String> entries = new HashMap<>();
                    for (EventMetadata entry : metadata.getOrDefault(eventId, Collections.emptySet())) {
                        entries.put(entry.name, entry.value);
                    }
                    Encoding encoding = cursor.isNull(4) ? DEFAULT_ENCODING : new Encoding(cursor.getString(4));
                    events.add(new AutoValue_StoredEvent(eventId, target,
                            new EventInternal(cursor.getString(1), cursor.getLong(2), bytes, encoding, entries)));
                }
            } finally {
                cursor.close();
            }
            return events;
        });
    }

    /** The targets that have events. */
    @Override
    public Iterable<TransportContext> getTargets() {
        return (Iterable<TransportContext>) inTransaction(input -> query(((SQLiteDatabase) input).rawQuery(
                "SELECT DISTINCT t._id, t.backend_name, t.priority, t.extras FROM transport_contexts t"
                        + " JOIN events e ON e.context_id = t._id", new String[0]), CodecAdapter.ADAPTER_0));
    }

    /**
     * The cleanup: deletes the events older than eventCleanUpAge, counts them dropped as
     * MESSAGE_TOO_OLD per log source, and returns how many were deleted.
     */
    @Override
    public int cleanUp() {
        String[] cutoff = {String.valueOf(wallClock.getTime() - config.getEventCleanUpAge())};
        return (Integer) inTransaction(input -> {
            SQLiteDatabase db = (SQLiteDatabase) input;
            query(db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                    cutoff), new DispatchAdapter(this, 1));
            return db.delete("events", "timestamp_ms < ?", cutoff);
        });
    }

    /** Sets the time before which the target is not sent to again. */
    @Override
    public void recordNextCallTime(TransportContext target, long newTimestamp) {
        inTransaction(input -> {
            SQLiteDatabase db = (SQLiteDatabase) input;
            db.execSQL("UPDATE transport_contexts SET next_request_ms = ? WHERE _id = ?",
                    new Object[] {newTimestamp, targetId(db, target, true)});
            return null;
        });
    }

    /** Adds count events of the log source to those dropped for the reason. */
    public void recordDropped(long count, LogEventDropped.Reason reason, String source) {
        inTransaction(input -> {
            SQLiteDatabase db = (SQLiteDatabase) input;
            db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", new Object[] {source, reason.ordinal()});
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                    + " WHERE log_source = ? AND reason = ?", new Object[] {count, source, reason.ordinal()});
            return null;
        });
    }

    /** The client metrics: window since the last upload, drops per source, storage, package. */
    public ClientMetrics loadMetrics() {
        return (ClientMetrics) inTransaction(input -> query(((SQLiteDatabase) input).rawQuery(
                "SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                new EventQueryMapper(this, new HashMap<>(), new ClientMetrics.Builder())));
    }

    /** After the metrics are sent: empties the drops and starts the next window now. */
    public void reset() {
        inTransaction(input -> {
            SQLiteDatabase db = (SQLiteDatabase) input;
            db.delete("log_event_dropped", null, null);
            db.execSQL("UPDATE global_log_event_state SET last_metrics_upload_ms = ?", new Object[] {wallClock.getTime()});
            return null;
        });
    }

    @Override
    public void close() {
        helper.close();
    }
}
