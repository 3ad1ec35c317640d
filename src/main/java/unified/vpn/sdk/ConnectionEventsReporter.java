package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import bolts.Task;

/**
 * Reports connection analytics: the events of connection attempts are built on its executor and
 * tracked through its tracker.
 */
public class ConnectionEventsReporter {
    public final Logger logger = Logger.create("ConnectionEventsReporter");
    public final ExceptionMapper exceptionMapper;
    public final Tracker eventTracker;
    public final Executor executor;

    public ConnectionEventsReporter(ExceptionMapper exceptionMapper, Tracker eventTracker, Executor executor) {
        this.exceptionMapper = exceptionMapper;
        this.eventTracker = eventTracker;
        this.executor = executor;
    }

    /** The connections that the task found; none when it failed or found nothing. */
    @NonNull
    @SuppressWarnings("unchecked")
    public List<ConnectionEntry> extractConnections(@NonNull Task task) {
        Object result = task.getResult();
        return task.isFaulted() || result == null ? Collections.emptyList() : (List<ConnectionEntry>) result;
    }

    /** Notes the start of a connection attempt. */
    public void startConnection(@NonNull VpnStartArguments arguments) {
        logger.debug("Start connection: reason %s, attempt %s", arguments.reason, arguments.attemptId.getId());
    }
}
