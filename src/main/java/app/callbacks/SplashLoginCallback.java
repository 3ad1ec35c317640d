/*
 * Completes the login run from the splash screen. On success it records a first-time flag in
 * private shared preferences and then tells the splash screen it is logged in. On failure it shows
 * a network-error alert with the exception's message, whose OK button is handled by a
 * SplashExitDialogListener.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.progamersvpn.unblockproxy.ffvpn.R;
import com.progamersvpn.unblockproxy.ffvpn.activity.SplashScreen;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;

public class SplashLoginCallback implements Callback {
    public final SplashScreen splashScreen;

    public SplashLoginCallback(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void success(Object user) {
        final SharedPreferences sharedPref =
                splashScreen.getSharedPreferences(
                        "whatsapp_pref",
                        Context.MODE_PRIVATE
                );
        final SharedPreferences.Editor editor = sharedPref.edit();

        // Written as true on each successful login, not only the first one.
        editor.putBoolean("isfirsttime", true);
        // apply commits to memory at once and writes to disk in the background, so onLoggedIn does
        // not wait for the disk write.
        editor.apply();

        // Called after the flag is stored, so code run from onLoggedIn already reads the new
        // value.
        splashScreen.onLoggedIn();
    }

    @Override
    public void failure(VpnException e) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(splashScreen);
        builder.setTitle(splashScreen.getString(R.string.network_error));
        builder.setMessage(e.getMessage());
        // The listener holds the splash screen, so pressing OK acts on that screen.
        builder.setPositiveButton(splashScreen.getString(R.string.ok), new SplashExitDialogListener(splashScreen));
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
