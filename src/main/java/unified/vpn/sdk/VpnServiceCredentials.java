package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * What a transport starts with: the backend's credentials for the VPN server, and the start's
 * extras, which name the transport under {@link ConfigStore#EXTRA_TRANSPORT_ID}.
 */
public class VpnServiceCredentials {
    @NonNull
    public final PartnerApiCredentials credentials;
    @NonNull
    public final Bundle extras;

    public VpnServiceCredentials(@NonNull PartnerApiCredentials credentials, @NonNull Bundle extras) {
        this.credentials = credentials;
        this.extras = extras;
    }
}
