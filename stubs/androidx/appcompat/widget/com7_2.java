package androidx.appcompat.widget;

import com.progamersvpn.unblockproxy.ffvpn.activity.ChooseServerActivity;

/**
 * Stand-in for the build's shared runnable of this package: runs the action of its kind on its
 * target. Kind 5, the one the app posts, ends the server list's refresh.
 */
public final class com7_2 implements Runnable {
    public final Object target;
    public final int kind;

    public com7_2(Object target, int kind) {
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
