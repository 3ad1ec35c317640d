package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Base error of the SDK; callbacks receive it on failure.
 */
public class VpnException extends Exception {

    public VpnException(String message) {
        super(message);
    }

    public VpnException(Throwable cause) {
        super(cause);
    }

    public VpnException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Wraps any throwable, keeping one that already is a VpnException. */
    @NonNull
    public static VpnException cast(@NonNull Throwable e) {
        return e instanceof VpnException ? (VpnException) e : new VpnException(e);
    }

    /** The reason reported with the error: the error's kind. */
    @NonNull
    public String getGprReason() {
        return getClass().getSimpleName();
    }
}
