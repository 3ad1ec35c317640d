package app.vpn.tasks;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * Schedules an upload round for a target; the caller hands in its own.
 */
public interface WorkScheduler {

    void schedule(TransportContext target, int attempt);
}
