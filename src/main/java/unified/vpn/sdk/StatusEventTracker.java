/*
 * Adapts a status change to a ConnectionStartTracker: call passes the reporter, exception and
 * connections along with each part of the status data, and returns whatever that tracker's call
 * returns.
 */
package unified.vpn.sdk;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Tracks the connection event of the status data with the connections found, and returns it.
 */
public final class StatusEventTracker implements Callable {
    public final ConnectionEventsReporter reporter;
    public final StatusEventData data;
    public final Exception exception;
    public final List<ConnectionEntry> connections;

    public StatusEventTracker(ConnectionEventsReporter reporter, StatusEventData data, Exception exception,
                              List<ConnectionEntry> connections) {
        this.reporter = reporter;
        this.data = data;
        this.exception = exception;
        this.connections = connections;
    }

    @Override
    public Object call() {
        // A new tracker is built on each call; a null data throws NullPointerException here.
        return new ConnectionStartTracker(reporter, exception, connections, data.previousStatus, data.newStatus,
                data.details, data.attemptId, data.extras).call();
    }
}
