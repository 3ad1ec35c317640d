package unified.vpn.sdk;

import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Receives the data that a transport hands out with a VPN call.
 */
public interface VpnCallback {

    void onVpnCall(@NonNull Parcelable data);
}
