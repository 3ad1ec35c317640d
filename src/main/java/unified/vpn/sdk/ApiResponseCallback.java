package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Receives the partner API's answer to one request: its JSON text, or the error.
 */
public interface ApiResponseCallback {

    void onSuccess(@NonNull String body);

    void onFailure(@NonNull VpnException e);
}
