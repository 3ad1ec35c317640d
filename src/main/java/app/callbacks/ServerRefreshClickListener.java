/*
 * Refresh button handler for the server-choice screen that starts a refresh on the activity and
 * confirms it with a short toast.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.progamersvpn.unblockproxy.ffvpn.R;
import com.progamersvpn.unblockproxy.ffvpn.activity.ChooseServerActivity;

public final class ServerRefreshClickListener implements View.OnClickListener {
    public final ChooseServerActivity activity;

    public ServerRefreshClickListener(ChooseServerActivity chooseServerActivity) {
        this.activity = chooseServerActivity;
    }

    @Override
    public final void onClick(View view) {
        ChooseServerActivity chooseServerActivity = this.activity;
        chooseServerActivity.startRefresh();
        Toast.makeText(chooseServerActivity, chooseServerActivity.getResources().getString(R.string.refresh), Toast.LENGTH_SHORT).show();
        // Handler() binds to the current thread's looper, which is the UI thread for a click;
        // EndRefreshRunnable, built with 5, runs 2000 ms later.
        new Handler().postDelayed(new EndRefreshRunnable(chooseServerActivity, 5), 2000L);
    }
}
