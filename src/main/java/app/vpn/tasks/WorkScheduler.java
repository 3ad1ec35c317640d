package app.vpn.tasks;

/**
 * Schedules an upload round for a target; the caller hands in its own.
 */
public interface WorkScheduler {

    void schedule(u.NuE_2 target, int attempt);
}
