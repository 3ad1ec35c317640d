package unified.vpn.sdk;

import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * What a transport reports to the service that runs it.
 */
public interface TransportCallback {

    void onConnected();

    /** The reason is null when the transport stopped on request. */
    void onDisconnected(@Nullable VpnTransportException reason);

    void onTrafficUpdate(long rx, long tx);

    void onVpnCall(Parcelable data);
}
