package unified.vpn.sdk;

import android.os.Bundle;

/**
 * The statuses and details of a connection attempt that its event is built from.
 */
public class StatusEventData {
    public final ConnectionStatus previousStatus;
    public final ConnectionStatus newStatus;
    public final ConnectionDetails details;
    public final ConnectionAttemptId attemptId;
    public final Bundle extras;

    public StatusEventData(ConnectionStatus previousStatus, ConnectionStatus newStatus, ConnectionDetails details,
                           ConnectionAttemptId attemptId, Bundle extras) {
        this.previousStatus = previousStatus;
        this.newStatus = newStatus;
        this.details = details;
        this.attemptId = attemptId;
        this.extras = extras;
    }
}
