package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * One server address that a connection attempt tried.
 */
public class IpsInfo {
    @NonNull
    public final String ip;

    public IpsInfo(@NonNull String ip) {
        this.ip = ip;
    }
}
