package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Receives the end of an asynchronous operation that has no result.
 */
public interface CompletableCallback {

    void complete();

    void error(@NonNull VpnException e);
}
