/*
 * Reacts to a login-state check: when the result says not ready, it shows a wait message and
 * starts a login; errors go to the activity's handler.
 */
package app.callbacks;

import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;

public class LoginStateCallback implements Callback {
    public final MainActivity activity;

    public LoginStateCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(final Object ready) {
        // The result must be a Boolean; any other type throws ClassCastException and null throws
        // on unboxing. A true result does nothing.
        if (!(Boolean) ready) {
            activity.showMessage("Login in progress please wait");
            MainActivity.startLogin(activity);
        }
    }

    @Override
    public void failure(final VpnException e) {
        activity.handleVpnError(e);
    }
}
