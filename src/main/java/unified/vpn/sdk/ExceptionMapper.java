package unified.vpn.sdk;

import androidx.annotation.Nullable;

/**
 * Turns the error of a connection attempt into the error property of its event.
 */
public class ExceptionMapper {

    /** The reason of an SDK error, the class name of any other; null for no error. */
    @Nullable
    public String map(@Nullable Exception e) {
        if (e == null) {
            return null;
        }
        return e instanceof VpnException ? ((VpnException) e).getGprReason() : e.getClass().getSimpleName();
    }
}
