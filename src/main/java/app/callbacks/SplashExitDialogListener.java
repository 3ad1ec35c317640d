/*
 * Dialog click handler for SplashScreen that cancels the dialog and then calls onBackPressed;
 * every button index gives the same result.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import com.progamersvpn.unblockproxy.ffvpn.activity.SplashScreen;

public final class SplashExitDialogListener implements DialogInterface.OnClickListener {
    public final SplashScreen activity;

    public SplashExitDialogListener(SplashScreen splashScreen) {
        this.activity = splashScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The activity is held as a ComponentActivity, but onBackPressed dispatches virtually, so
        // any SplashScreen override still runs.
        ComponentActivity componentActivity = this.activity;
        dialogInterface.cancel();
        componentActivity.onBackPressed();
    }
}
