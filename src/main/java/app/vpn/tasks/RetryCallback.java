package app.vpn.tasks;

/**
 * Guarded section that reschedules the request with the attempt number increased by one, for
 * example 2 becomes 3.
 */
public final class RetryCallback implements sync.CriticalGuard.Section {
    public final EventListener manager;
    public final u.NuE_2 request;
    public final int attempt;

    public RetryCallback(
            final EventListener manager,
            final u.NuE_2 request,
            final int attempt
    ) {
        this.manager = manager;
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public Object retry() {
        manager.scheduler.schedule(request, attempt + 1);
        return null;
    }
}
