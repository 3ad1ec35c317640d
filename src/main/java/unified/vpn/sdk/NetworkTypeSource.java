package unified.vpn.sdk;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Where a transport learns of the network it runs on; each transport gets its own, reporting on
 * its own scheduler.
 */
public class NetworkTypeSource {
    public final ScheduledExecutorService scheduler;

    public NetworkTypeSource(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    public interface Factory {
        NetworkTypeSource create(ScheduledExecutorService scheduler);
    }
}
