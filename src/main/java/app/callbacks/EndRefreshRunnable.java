package app.callbacks;

import com.progamersvpn.unblockproxy.ffvpn.activity.ChooseServerActivity;

/**
 * Runs the action of its kind on its target. Kind 5, the one the app posts, ends the server
 * list's refresh.
 */
public final class EndRefreshRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public EndRefreshRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((ChooseServerActivity) target).endRefresh();
        }
    }
}
