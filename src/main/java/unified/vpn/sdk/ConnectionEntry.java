package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * One connection that an attempt made: the host it asked for and the address it reached.
 */
public class ConnectionEntry {

    @NonNull
    public final String host;

    @NonNull
    public final String address;

    public ConnectionEntry(@NonNull String host, @NonNull String address) {
        this.host = host;
        this.address = address;
    }
}
