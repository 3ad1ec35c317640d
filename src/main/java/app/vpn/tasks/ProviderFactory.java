package app.vpn.tasks;

import app.eventstore.EventStore;

import java.util.concurrent.Executor;

/**
 * Builds a new StartupScheduler on every get(), so nothing is cached or shared between calls.
 */
public final class ProviderFactory implements k4.aux_2 {
    public final k4.aux_2<Executor> executorProvider;
    public final k4.aux_2<EventStore> storeProvider;
    public final k4.aux_2<WorkScheduler> schedulerProvider;
    public final k4.aux_2<sync.CriticalGuard> guardProvider;

    public ProviderFactory(
            final k4.aux_2<Executor> executorProvider,
            final k4.aux_2<EventStore> storeProvider,
            final k4.aux_2<WorkScheduler> schedulerProvider,
            final k4.aux_2<sync.CriticalGuard> guardProvider
    ) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.guardProvider = guardProvider;
    }

    @Override
    public Object get() {
        // The four providers are queried in this order: executor, event store, work scheduler,
        // then guard.
        return new StartupScheduler(
                executorProvider.get(),
                storeProvider.get(),
                schedulerProvider.get(),
                guardProvider.get()
        );
    }
}
