package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * What a transport starts with: the backend's credentials for the VPN server, the start's
 * extras, which name the transport under {@link ConfigStore#EXTRA_TRANSPORT_ID}, and the tunnel
 * engine's config that the config patches built from them.
 */
public class VpnServiceCredentials {
    @NonNull
    public final PartnerApiCredentials credentials;
    @NonNull
    public final Bundle extras;
    @NonNull
    public final JSONObject config;

    public VpnServiceCredentials(@NonNull PartnerApiCredentials credentials, @NonNull Bundle extras, @NonNull JSONObject config) {
        this.credentials = credentials;
        this.extras = extras;
        this.config = config;
    }
}
