package app.vpn.tasks;

import app.eventstore.EventStore;

import java.util.concurrent.Executor;

/**
 * Builds a new StartupScheduler on every get(), so nothing is cached or shared between calls.
 */
public final class ProviderFactory implements k4.aux_2 {
    public final k4.aux_2<Executor> executorProvider;
    public final k4.aux_2<EventStore> configProvider;
    public final k4.aux_2<WorkScheduler> dbProvider;
    public final k4.aux_2<sync.CriticalGuard> callbackProvider;

    public ProviderFactory(
            final k4.aux_2<Executor> executorProvider,
            final k4.aux_2<EventStore> configProvider,
            final k4.aux_2<WorkScheduler> dbProvider,
            final k4.aux_2<sync.CriticalGuard> callbackProvider
    ) {
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.dbProvider = dbProvider;
        this.callbackProvider = callbackProvider;
    }

    @Override
    public Object get() {
        // The four providers are queried in this order: executor, event store, work scheduler,
        // then guard.
        return new StartupScheduler(
                executorProvider.get(),
                configProvider.get(),
                dbProvider.get(),
                callbackProvider.get()
        );
    }
}
