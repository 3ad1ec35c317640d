package app.vpn.tasks;

import app.eventstore.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

/**
 * At start, schedules an upload round for every target that still holds events.
 */
public final class StartupScheduler {
    public final Executor executor;
    public final EventStore store;
    public final WorkScheduler scheduler;
    public final SynchronizationGuard guard;

    public StartupScheduler(Executor executor, EventStore store, WorkScheduler scheduler, SynchronizationGuard guard) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
    }

    /** On the executor, under the guard, each target gets attempt 1. */
    public void start() {
        executor.execute(() -> guard.runCriticalSection(new ListenerAdapter(this, 0)));
    }
}
