package unified.vpn.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What VPN credentials are asked for: the transport, and the country (null lets the server choose).
 */
public class CredentialsRequest {
    @NonNull
    public final String transport;
    @Nullable
    public final String country;

    public CredentialsRequest(@NonNull String transport, @Nullable String country) {
        this.transport = transport;
        this.country = country;
    }
}
