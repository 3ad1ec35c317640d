/*
 * Opens the main activity's navigation drawer from its start edge whenever the view it is attached
 * to is clicked.
 */
package app.callbacks;

import android.view.Gravity;
import android.view.View;

import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

public final class DrawerOpenClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DrawerOpenClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // START follows layout direction, so the drawer opens from the left in left-to-right
        // layouts and from the right otherwise.
        activity.binding.drawerLayout.openDrawer(Gravity.START);
    }
}
