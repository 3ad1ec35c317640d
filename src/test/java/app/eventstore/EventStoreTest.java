/*
 * Exercises SqliteEventStore against a real SQLite database inside Robolectric: schema upgrade,
 * storage per transport context, payload chunking, batch size, the size limit, cleanup of old
 * events and the drop metrics. Each store comes from store(), which opens events.db through
 * DatabaseHelperFactory and supplies a clock that reads the mutable field now, so a test can move
 * time forward between calls. Events are built by event() and read back by draining the store's
 * iterables with list(). Drops recorded by persist, the cleanup or recordDropped are read back
 * through loadMetrics.
 */
package app.eventstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.vpn.tasks.DispatchAdapter;
import app.vpn.tasks.EventListener;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.AutoValue_TransportContext;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    /**
     * One day in milliseconds; now starts at day 100, so events dated several days earlier still
     * have positive timestamps.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The store's clock lambda reads this on every call, so changing it in a test moves the
     * store's time.
     */
    long now = 100 * DAY;

    /**
     * Every call opens events.db of the same test application, so a store sees rows that were
     * written before it was built, as the upgrade test relies on.
     */
    SqliteEventStore store(AbstractEventStoreConfig config) {
        SchemaManager helper = new DatabaseHelperFactory(() -> context, () -> "events.db", SchemaValueProvider.Holder.INSTANCE).get();
        return new SqliteEventStore(() -> now, config, helper, () -> "pkg");
    }

    static TransportContext target(String backend, byte[] extras) {
        // The builder is cast to its AutoValue type so that extras can be set directly on its
        // field.
        AutoValue_TransportContext.Builder builder = (AutoValue_TransportContext.Builder) TransportContext.builder().setBackendName(backend).setPriority(Priority.HIGHEST);
        builder.extras = extras;
        return builder.build();
    }

    /**
     * The payload is the UTF-8 bytes of the text, and every event uses the encoding named json.
     */
    static EventInternal event(String source, long time, String payload, Map<String, String> metadata) {
        return new EventInternal(source, time, payload.getBytes(StandardCharsets.UTF_8), new Encoding("json"), metadata);
    }

    static List<StoredEvent> list(Iterable<StoredEvent> events) {
        List<StoredEvent> list = new ArrayList<>();
        events.forEach(list::add);
        return list;
    }

    @Test
    public void upgradeAddsPayloadEncodingAndOldRowsReadTheDefault() {
        // Creates events.db at the schema version just before the current one and inserts a
        // context and an event by plain SQL, with no encoding. The store opened afterwards must
        // upgrade the file and read that row with DEFAULT_ENCODING.
        SQLiteDatabase old = new SchemaManager(context, "events.db", SchemaManager.SCHEMA_VERSION - 1).getWritableDatabase();
        old.execSQL("INSERT INTO transport_contexts (backend_name, priority) VALUES (?, ?)", new Object[] {"b", 2});
        old.execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms, payload) VALUES (?, ?, ?, ?)",
                new Object[] {1, "s", 5, new byte[] {1, 2}});
        old.close();

        StoredEvent read = list(store(AbstractEventStoreConfig.DEFAULT).loadBatch(target("b", null))).get(0);
        assertSame(SqliteEventStore.DEFAULT_ENCODING, read.getEvent().encoding);
        assertArrayEquals(new byte[] {1, 2}, read.getEvent().payload);
    }

    @Test
    public void storesEventsPerTargetInChunksAndBatches() {
        // With these numbers the test expects a batch of two from three events, and three rows in
        // event_payloads. That matches the 10-byte payload split into pieces of 4, 4 and 2 bytes,
        // with the 2-byte payloads needing no extra rows.
        SqliteEventStore store = store(new EventStoreConfig(1 << 20, 2, 1000, DAY, 4));
        TransportContext withExtras = target("b", new byte[] {7, 8});
        TransportContext plain = target("b", null);
        StoredEvent first = store.persist(withExtras, event("s", 1, "0123456789", Collections.singletonMap("k", "v")));
        store.persist(withExtras, event("s", 2, "ab", Collections.emptyMap()));
        store.persist(withExtras, event("s", 3, "cd", Collections.emptyMap()));

        // Only one target is listed. It is keyed by backend name and extras, so the same backend
        // without extras is another target and isn't contained.
        Iterator<TransportContext> targets = store.getTargets().iterator();
        TransportContext stored = targets.next();
        assertFalse(targets.hasNext());
        assertEquals("b", stored.getBackendName());
        assertArrayEquals(new byte[] {7, 8}, stored.getExtras());
        assertTrue(store.containsTarget(withExtras));
        assertFalse(store.containsTarget(plain));
        List<StoredEvent> batch = list(store.loadBatch(withExtras));
        assertEquals(2, batch.size());
        // The batch starts with the first persisted event, whose payload, reassembled from its
        // pieces, comes back whole along with its encoding and metadata.
        assertEquals(first.getId(), batch.get(0).getId());
        assertEquals(3, DatabaseUtils.queryNumEntries(store.getDb(), "event_payloads"));
        assertEquals("0123456789", new String(batch.get(0).getEvent().payload, StandardCharsets.UTF_8));
        assertEquals("json", batch.get(0).getEvent().encoding.name);
        assertEquals(Collections.singletonMap("k", "v"), batch.get(0).getEvent().metadata);

        // A next call time is kept even for a target that has no events; an unknown target reads
        // 0.
        store.recordNextCallTime(plain, 42);
        assertEquals(42, store.getNextCallTime(plain));
        assertEquals(0, store.getNextCallTime(target("other", null)));
    }

    @Test
    public void fullStoreKeepsNothingAndCountsCacheFull() {
        // The first config value is small enough that even a one-byte event is refused: persist
        // returns null, no target is stored, and one CACHE_FULL drop is counted for source s.
        SqliteEventStore store = store(new EventStoreConfig(1, 200, 1000, DAY, 1024));
        assertNull(store.persist(target("b", null), event("s", 1, "x", Collections.emptyMap())));
        assertFalse(store.getTargets().iterator().hasNext());
        LogEventDropped drop = store.loadMetrics().sources.get(0).drops.get(0);
        assertEquals(LogEventDropped.Reason.CACHE_FULL, drop.reason);
        assertEquals(1, drop.count);
    }

    @Test
    public void cleanupDeletesOldEventsAndCountsThemTooOld() {
        SqliteEventStore store = store(AbstractEventStoreConfig.DEFAULT);
        TransportContext target = target("b", null);
        // At day 100 the test expects the events that are 8 and 9 days old to be past the default
        // retention and the one that is a day old to be kept.
        store.persist(target, event("old", now - 8 * DAY, "a", Collections.emptyMap()));
        store.persist(target, event("old", now - 9 * DAY, "b", Collections.emptyMap()));
        store.persist(target, event("new", now - DAY, "c", Collections.emptyMap()));

        // runCriticalSection returns what StoreCleanup returns, here the 2 deleted events, which
        // are counted as MESSAGE_TOO_OLD drops for source old.
        assertEquals(2, store.runCriticalSection(new cleanup.StoreCleanup(store)));
        assertEquals("new", list(store.loadBatch(target)).get(0).getEvent().source);
        assertEquals(1, list(store.loadBatch(target)).size());
        LogSourceMetrics source = store.loadMetrics().sources.get(0);
        assertEquals("old", source.source);
        assertEquals(LogEventDropped.Reason.MESSAGE_TOO_OLD, source.drops.get(0).reason);
        assertEquals(2, source.drops.get(0).count);
    }

    @Test
    public void metricsLoadWithUnknownReasonsAndReset() {
        SqliteEventStore store = store(AbstractEventStoreConfig.DEFAULT);
        store.recordDropped(3, LogEventDropped.Reason.SERVER_ERROR, "s");
        // A row inserted directly with reason code 9, which the test expects to read back as
        // REASON_UNKNOWN instead of failing the load.
        store.getDb().execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", new Object[] {"s", 9, 4});
        // Sets the last upload time to 7, so the metrics window runs from 7 to now.
        store.getDb().execSQL("UPDATE global_log_event_state SET last_metrics_upload_ms = ?", new Object[] {7});

        ClientMetrics metrics = store.loadMetrics();
        assertEquals(7, metrics.window.start);
        assertEquals(now, metrics.window.end);
        List<LogEventDropped> drops = metrics.sources.get(0).drops;
        assertEquals(LogEventDropped.Reason.SERVER_ERROR, drops.get(0).reason);
        assertEquals(LogEventDropped.Reason.REASON_UNKNOWN, drops.get(1).reason);
        assertEquals(4, drops.get(1).count);
        assertTrue(metrics.global.storage.used > 0);
        // With the default config the storage limit reads 10 MiB.
        assertEquals(10 * 1024 * 1024, metrics.global.storage.max);
        assertEquals("pkg", metrics.packageName);

        // A day later, executing this DispatchAdapter over an EventListener clears the recorded
        // drops and restarts the window at the new now, as the assertions below check.
        now += DAY;
        new DispatchAdapter(new EventListener(context, store, null, null, store, store), 0).execute();
        metrics = store.loadMetrics();
        assertTrue(metrics.sources.isEmpty());
        assertEquals(now, metrics.window.start);
    }
}
