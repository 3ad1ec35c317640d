/*
 * For an active MainActivity, turns a login-status result into an interstitial plus a launch of
 * ChooseServerActivity through the activity's ResultRelay, then installs a fresh adapter as the
 * relay's listener. SDK failures go to handleVpnError.
 */
package app.callbacks;

import android.content.Intent;

import com.progamersvpn.unblockproxy.ffvpn.activity.ChooseServerActivity;
import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import app.util.AdHelper;
import app.vpn.tasks.DispatchAdapter;
import app.vpn.tasks.ListenerAdapter;
import results.ResultRelay;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;

public class LoginResultCallback implements Callback {
    public final MainActivity activity;

    public LoginResultCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // unified.vpn.sdk.Callback
    public void success(Object result) {
        Intent intent;
        ResultRelay launcher;
        ResultRelay.Listener previous;
        ResultRelay.Listener dispatchAdapter;
        // A null result throws at the unboxing check below, which sits outside the try.
        Boolean loggedIn = (Boolean) result;
        MainActivity activity = this.activity;
        // If the activity is inactive, the result is dropped.
        if (activity.isActive) {
            // A false result still falls through to the else branch after login restarts, so the
            // server list opens either way.
            if (!loggedIn) {
                activity.showMessage("Login in progress please wait");
                MainActivity.startLogin(this.activity);
            }
            // Any exception from the ad or the launch is swallowed; if it is thrown before the
            // last assignment, the relay keeps its old listener.
            try {
                if (loggedIn) {
                    intent = new Intent(this.activity, ChooseServerActivity.class);
                    AdHelper.showInterstitialAd(this.activity, new ConnectAdDismissCallback(this));
                    launcher = this.activity.activityLauncher;
                    previous = launcher.listener;
                    if (previous != null) {
                        launcher.listener = previous;
                    }
                    launcher.resultLauncher.launch(intent, null);
                    launcher = this.activity.activityLauncher;
                    // The logged-in path pairs ConnectAdDismissCallback with DispatchAdapter, and
                    // the other path pairs LoginAdDismissCallback with ListenerAdapter; both
                    // adapters are built with 6.
                    dispatchAdapter = new DispatchAdapter(this, 6);
                } else {
                    intent = new Intent(this.activity, ChooseServerActivity.class);
                    AdHelper.showInterstitialAd(this.activity, new LoginAdDismissCallback(this));
                    launcher = this.activity.activityLauncher;
                    previous = launcher.listener;
                    if (previous != null) {
                        launcher.listener = previous;
                    }
                    launcher.resultLauncher.launch(intent, null);
                    launcher = this.activity.activityLauncher;
                    dispatchAdapter = new ListenerAdapter(this, 6);
                }
                // The listener is set only after launch returns, on the relay re-read from the
                // activity.
                launcher.listener = dispatchAdapter;
            } catch (Exception e) {
            }
        }
    }

    @Override // unified.vpn.sdk.Callback
    public void failure(VpnException vpnException) {
        this.activity.handleVpnError(vpnException);
    }
}
