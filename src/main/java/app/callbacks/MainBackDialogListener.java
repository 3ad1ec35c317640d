/*
 * Dialog click handler for MainActivity: whatever button index arrives, it cancels the dialog
 * first and then runs the activity's own onBackPressed, so the back handling happens after the
 * dialog is gone.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

public final class MainBackDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainBackDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        dialogInterface.cancel();
        mainActivity.onBackPressed();
    }
}
