/*
 * Runs upload rounds through ConnectivityRetryTask against a real SqliteEventStore fixed at day
 * 100 and an UploadBackend that records batches or refuses them. The WorkScheduler lambda records
 * each rescheduling as backend name and attempt number, and done counts completion callbacks, so a
 * test can see what a round did. The store also serves as the SynchronizationGuard, except where a
 * test passes a guard whose critical section always throws.
 */
package app.vpn.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.eventstore.AbstractEventStoreConfig;
import app.eventstore.DatabaseHelperFactory;
import app.eventstore.SchemaValueProvider;
import app.eventstore.SqliteEventStore;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadRoundTest {

    static final long DAY = 24 * 60 * 60 * 1000L;
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The clock always reads day 100, so an event dated day 1 counts as old and one dated day 99
     * doesn't.
     */
    final SqliteEventStore store = new SqliteEventStore(() -> 100 * DAY, AbstractEventStoreConfig.DEFAULT,
            new DatabaseHelperFactory(() -> context, () -> "events.db", SchemaValueProvider.Holder.INSTANCE).get(), () -> "pkg");
    final upload.UploadBackend backend = new upload.UploadBackend();
    final List<String> scheduled = new ArrayList<>();
    /**
     * Records each rescheduling as backend name and attempt, for example b 3.
     */
    final WorkScheduler scheduler = (target, attempt) -> scheduled.add(target.getBackendName() + " " + attempt);
    final TransportContext target = TransportContext.builder().setBackendName("b").setPriority(Priority.DEFAULT).build();
    int done;

    void add(String source, long time) {
        // Every event carries a one-byte payload, no encoding and no metadata.
        store.persist(target, new EventInternal(source, time, new byte[] {1}, null, Collections.emptyMap()));
    }

    void round(SynchronizationGuard guard) {
        // The round runs at attempt 2, so the failing rounds below expect attempt 3 to be
        // scheduled. done is counted after each round, whatever its outcome.
        new ConnectivityRetryTask(new EventListener(context, store, backend, scheduler, guard, store), target, 2, () -> done++).run();
    }

    @Test
    public void onlineRoundCleansUpThenUploadsAndDeletes() {
        add("old", DAY);
        add("new", 99 * DAY);
        add("new", 99 * DAY);
        // One round cleans up the old event, sends the two new ones in one batch, deletes the
        // target and schedules no retry.
        round(store);

        assertEquals(1, backend.batches.size());
        assertEquals(2, backend.batches.get(0).events.size());
        // The cleanup ran first: the metrics sent count the old event dropped.
        assertTrue(new String(backend.batches.get(0).metrics).contains("MESSAGE_TOO_OLD"));
        assertFalse(store.containsTarget(target));
        assertTrue(store.loadMetrics().sources.isEmpty());
        assertTrue(scheduled.isEmpty());
        assertEquals(1, done);
    }

    @Test
    public void refusedOfflineOrGuardFailureReschedulesNextAttempt() {
        add("new", 99 * DAY);
        // A refusing backend leaves the events stored and schedules another attempt.
        backend.refuse = true;
        round(store);
        assertTrue(store.containsTarget(target));

        backend.refuse = false;
        // With no active network the round doesn't upload and reschedules.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        round(store);
        round(section -> {
            throw new SynchronizationException("locked", null);
        });

        assertEquals(List.of("b 3", "b 3", "b 3"), scheduled);
        assertTrue(backend.batches.isEmpty());
        assertEquals(3, done);
    }

    @Test
    public void startupReschedulesEveryTargetAsFirstAttempt() {
        add("new", 99 * DAY);
        // A second target with backend c is added, so startup has two targets to schedule.
        store.persist(TransportContext.builder().setBackendName("c").setPriority(Priority.VERY_LOW).build(), new EventInternal("s", 1, new byte[0], null, Collections.emptyMap()));
        // The executor supplier runs work on the calling thread, so start has finished scheduling
        // when it returns.
        StartupScheduler startup = (StartupScheduler) new ProviderFactory(() -> Runnable::run, () -> store, () -> scheduler, () -> store).get();
        startup.start();
        // Sorted because the order in which targets are scheduled is not checked; each one is
        // scheduled at attempt 1.
        Collections.sort(scheduled);
        assertEquals(List.of("b 1", "c 1"), scheduled);
    }
}
