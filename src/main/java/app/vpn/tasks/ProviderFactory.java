/*
 * Builds a new StartupScheduler on every get() call. The executor, event store, work scheduler and
 * synchronization guard are taken from their providers at call time, in that order. Nothing is
 * cached here, so whether instances are shared depends on the supplied providers.
 */
package app.vpn.tasks;

import app.eventstore.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ProviderFactory implements Provider {
    public final Provider<Executor> executorProvider;
    public final Provider<EventStore> storeProvider;
    public final Provider<WorkScheduler> schedulerProvider;
    public final Provider<SynchronizationGuard> guardProvider;

    public ProviderFactory(
            final Provider<Executor> executorProvider,
            final Provider<EventStore> storeProvider,
            final Provider<WorkScheduler> schedulerProvider,
            final Provider<SynchronizationGuard> guardProvider
    ) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.guardProvider = guardProvider;
    }

    @Override
    public Object get() {
        // The argument order must match the StartupScheduler constructor, since the providers are
        // typed only through their fields.
        return new StartupScheduler(
                executorProvider.get(),
                storeProvider.get(),
                schedulerProvider.get(),
                guardProvider.get()
        );
    }
}
