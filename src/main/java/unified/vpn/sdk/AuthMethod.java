package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * How the app signs in to the partner API; its type is sent with the login.
 */
public class AuthMethod {
    @NonNull
    public final String type;

    public AuthMethod(@NonNull String type) {
        this.type = type;
    }

    /** Sign-in without an account: the server identifies the device. */
    @NonNull
    public static AuthMethod anonymous() {
        return new AuthMethod("anonymous");
    }
}
