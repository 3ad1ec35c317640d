package app.vpn.tasks;

import app.eventstore.EventStore;

import java.util.concurrent.Executor;

/**
 * Builds a new StartupScheduler on every get(), so nothing is cached or shared between calls.
 */
public final class ProviderFactory implements inject.InstanceProvider {
    public final inject.InstanceProvider<Executor> executorProvider;
    public final inject.InstanceProvider<EventStore> configProvider;
    public final inject.InstanceProvider<WorkScheduler> dbProvider;
    public final inject.InstanceProvider<sync.CriticalGuard> callbackProvider;

    public ProviderFactory(
            final inject.InstanceProvider<Executor> executorProvider,
            final inject.InstanceProvider<EventStore> configProvider,
            final inject.InstanceProvider<WorkScheduler> dbProvider,
            final inject.InstanceProvider<sync.CriticalGuard> callbackProvider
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
