/*
 * Builds a ConnectionEvent that describes a connection start and hands it to the reporter's event
 * tracker when run as a Callable. The constructor only stores its eight inputs. call() then reads
 * them once, fills the event, tracks it and returns it.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONArray;

public final class ConnectionStartTracker implements Callable {
    public final ConnectionEventsReporter reporter;
    public final Exception exception;
    public final List connections;
    public final ConnectionStatus previousStatus;
    public final ConnectionStatus newStatus;
    public final ConnectionDetails details;
    public final ConnectionAttemptId attemptId;
    public final Bundle extras;

    public ConnectionStartTracker(ConnectionEventsReporter reporter,
                                  Exception exception,
                                  List connections,
                                  ConnectionStatus previousStatus,
                                  ConnectionStatus newStatus,
                                  ConnectionDetails details,
                                  ConnectionAttemptId attemptId,
                                  Bundle extras) {
        this.reporter = reporter;
        this.exception = exception;
        this.connections = connections;
        this.previousStatus = previousStatus;
        this.newStatus = newStatus;
        this.details = details;
        this.attemptId = attemptId;
        this.extras = extras;
    }

    /**
     * Returns the same event it tracked, so whoever runs this callable gets that event back as its
     * result.
     */
    @Override
    public final Object call() {
        reporter.logger.debug("Tracking connection start details with exception %s", this.exception);
        ConnectionEvent event = new ConnectionEvent();
        // The three summaries are computed only for a non-empty list; otherwise those fields keep
        // their ConnectionEvent defaults. A null list throws here.
        if (!this.connections.isEmpty()) {
            event.connectionsSummary = ConnectionEntries.summarize(this.connections);
            event.hostsSummary = ConnectionEntries.summarizeHosts(this.connections);
            event.addressesSummary = ConnectionEntries.summarizeAddresses(this.connections);
        }
        // Fails fast with NullPointerException before newStatus reaches cloneWith. previousStatus
        // is dereferenced on the next line, so a null one also throws.
        Objects.requireNonNull(this.newStatus);
        // The status history is stored as the string form of the JSON array built from
        // previousStatus.cloneWith(newStatus).
        JSONArray statusArray = this.previousStatus.cloneWith(this.newStatus).asJsonArray();
        event.reason = this.details.reason;
        event.statusHistory = statusArray.toString();
        // The exception passes through the reporter's mapper first, so the event carries the
        // mapped error, not the raw exception.
        event.setError(reporter.exceptionMapper.map(this.exception));
        event.attemptId = this.attemptId.getId();
        event.attemptTime = this.attemptId.getTime();
        event.setExtras(this.extras);
        event.protocol = this.details.protocol;
        event.transport = this.details.transport;
        event.location = this.details.location;
        String country = this.details.country;
        // Country is the only detail field checked for null; a missing country aborts call()
        // before anything is tracked.
        Objects.requireNonNull(country);
        event.country = country;
        event.serverIp = this.details.serverIp;
        event.serverDomain = this.details.serverDomain;
        event.network = this.details.network;
        event.sessionId = this.details.sessionId;
        event.sdkVersion = this.details.sdkVersion;
        event.appVersion = this.details.appVersion;
        // Tracking comes after every field is set, so any exception above leaves nothing tracked.
        reporter.eventTracker.track(event);
        return event;
    }
}
