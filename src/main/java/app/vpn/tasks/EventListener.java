/*
 * Sends one batch of a target's stored events to the upload backend with the client metrics, then
 * settles the batch under the guard. Loading, settling and rescheduling each run in their own
 * critical section, while the metrics are encoded and the batch is sent outside any section.
 */
package app.vpn.tasks;

import android.content.Context;

import app.eventstore.EventAdapter;
import app.eventstore.EventStore;
import app.eventstore.StoredEvent;
import app.eventstore.SqliteEventStore;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.ArrayList;
import java.util.List;

import upload.MetricsMessage;

/**
 * Uploads a target's events to the upload backend, with the client metrics.
 */
public final class EventListener {
    public final Context context;
    public final EventStore eventStore;
    public final upload.UploadBackend backend;
    public final WorkScheduler scheduler;
    public final SynchronizationGuard guard;
    public final SqliteEventStore metricsStore;

    public EventListener(Context context, EventStore eventStore, upload.UploadBackend backend,
            WorkScheduler scheduler, SynchronizationGuard guard, SqliteEventStore metricsStore) {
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
    public void upload(TransportContext target, int attempt) {
        // The batch is read in its own section, so the network send below holds no section open.
        Iterable<StoredEvent> batch = (Iterable<StoredEvent>) guard.runCriticalSection(() -> eventStore.loadBatch(target));
        List<EventInternal> events = new ArrayList<>();
        for (StoredEvent event : batch) {
            events.add(event.getEvent());
        }
        // An empty batch ends the round: no metrics are read, nothing is sent and nothing is
        // rescheduled.
        if (events.isEmpty()) {
            return;
        }
        // The metrics are read fresh for each send and go as bytes alongside the events.
        byte[] metrics = (byte[]) EventAdapter.ADAPTER_1.apply(new MetricsMessage(metricsStore.loadMetrics()));
        if (backend.send(target, events, metrics)) {
            // Deleting the batch and resetting the metrics are two separate sections.
            guard.runCriticalSection(new IterableCallback(this, batch));
            guard.runCriticalSection(new DispatchAdapter(this, 0));
        } else {
            guard.runCriticalSection(new RetryCallback(this, target, attempt));
        }
    }
}
