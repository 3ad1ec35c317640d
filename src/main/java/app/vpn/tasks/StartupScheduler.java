package app.vpn.tasks;

import app.eventstore.EventStore;

import java.util.concurrent.Executor;

/**
 * At start, schedules an upload round for every target that still holds events.
 */
public final class StartupScheduler {
    public final Executor executor;
    public final EventStore store;
    public final WorkScheduler scheduler;
    public final sync.CriticalGuard guard;

    public StartupScheduler(Executor executor, EventStore store, WorkScheduler scheduler, sync.CriticalGuard guard) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
    }

    /** On the executor, under the guard, each target gets attempt 1. */
    public void start() {
        executor.execute(() -> guard.runSection(new ListenerAdapter(this, 0)));
    }
}
