package app.vpn.tasks;

import android.content.Context;

import app.eventstore.EventAdapter;
import app.eventstore.EventStore;
import app.eventstore.StoredEvent;
import app.eventstore.SqliteEventStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads a target's events to the upload backend, with the client metrics.
 */
public final class EventListener {
    public final Context context;
    public final EventStore eventStore;
    public final upload.UploadBackend backend;
    public final WorkScheduler scheduler;
    public final sync.CriticalGuard guard;
    public final SqliteEventStore metricsStore;

    public EventListener(Context context, EventStore eventStore, upload.UploadBackend backend,
            WorkScheduler scheduler, sync.CriticalGuard guard, SqliteEventStore metricsStore) {
        this.context = context;
        this.eventStore = eventStore;
        this.backend = backend;
        this.scheduler = scheduler;
        this.guard = guard;
        this.metricsStore = metricsStore;
    }

    /**
     * Sends one batch of the target's events. Taken: the events are deleted and the metrics reset.
     * Refused: the target is rescheduled with the next attempt.
     */
    public void upload(u.NuE_2 target, int attempt) {
        Iterable<StoredEvent> batch = (Iterable<StoredEvent>) guard.runSection(() -> eventStore.loadBatch(target));
        List<u.cOC> events = new ArrayList<>();
        for (StoredEvent event : batch) {
            events.add(event.getEvent());
        }
        if (events.isEmpty()) {
            return;
        }
        byte[] metrics = (byte[]) EventAdapter.ADAPTER_1.apply(new r2.AUZ_2(metricsStore.loadMetrics()));
        if (backend.send(target, events, metrics)) {
            guard.runSection(new IterableCallback(this, batch));
            guard.runSection(new DispatchAdapter(this, 0));
        } else {
            guard.runSection(new RetryCallback(this, target, attempt));
        }
    }
}
