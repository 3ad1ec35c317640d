package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Receives the result of an asynchronous operation: exactly one of the two methods is called.
 */
public interface Callback<T> {

    void success(@NonNull T result);

    void failure(@NonNull VpnException e);
}
