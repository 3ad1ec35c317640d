package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Everything one start of the VPN runs with; {@link ServiceControl.ArgumentsBuilder} makes it.
 */
public class VpnStartArguments {
    @NonNull
    public final String virtualLocation;
    @NonNull
    public final String reason;
    @NonNull
    public final AppPolicy appPolicy;
    @NonNull
    public final Bundle extras;
    @NonNull
    public final ConnectionAttemptId attemptId;
    /** Session flags that the service mirrors, inverted, into its COR and coV switches. */
    public final boolean cOC;
    public final boolean COX;

    public VpnStartArguments(@NonNull String virtualLocation, @NonNull String reason, @NonNull AppPolicy appPolicy,
                             @NonNull Bundle extras, @NonNull ConnectionAttemptId attemptId, boolean cOC, boolean COX) {
        this.virtualLocation = virtualLocation;
        this.reason = reason;
        this.appPolicy = appPolicy;
        this.extras = extras;
        this.attemptId = attemptId;
        this.cOC = cOC;
        this.COX = COX;
    }
}
