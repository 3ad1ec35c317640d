/*
 * Ends a login that showed a progress dialog. Both outcomes dismiss that dialog first; success
 * shows a long toast, and failure shows an alert with the exception's message and an OK button.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.progamersvpn.unblockproxy.ffvpn.R;
import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;

public class LoginCallback implements Callback {

    public final MainActivity activity;
    public final ProgressDialog progressDialog;

    public LoginCallback(MainActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void success(Object user) {
        // Dismissed before anything else so the progress dialog never stays over the toast or
        // alert.
        progressDialog.dismiss();
        Toast.makeText(activity, activity.getResources().getString(R.string.logindone), Toast.LENGTH_LONG).show();
    }

    @Override
    public void failure(VpnException e) {
        progressDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.network_error));
        builder.setMessage(e.getMessage());
        builder.setPositiveButton(
                activity.getString(R.string.ok)
                , new BackPressDialogListener(this)
        );
        builder.create().show();
    }
}
