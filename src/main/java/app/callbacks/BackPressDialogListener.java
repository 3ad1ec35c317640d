/*
 * Dialog button handler that cancels the dialog and then triggers the back press of the activity
 * reached through the LoginCallback it was built with; the button index is ignored.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class BackPressDialogListener implements DialogInterface.OnClickListener {
    public final LoginCallback owner;

    public BackPressDialogListener(LoginCallback loginCallback) {
        this.owner = loginCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        LoginCallback loginCallback = this.owner;
        dialogInterface.cancel();
        loginCallback.activity.onBackPressed();
    }
}
