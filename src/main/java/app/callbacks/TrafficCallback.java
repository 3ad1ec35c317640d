package app.callbacks;

import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.RemainingTraffic;
import unified.vpn.sdk.VpnException;

import util.TrafficFormatter;

/**
 * Receives the remaining-traffic result and, for a limited plan, formats used and limit bytes. A
 * failure calls onTrafficError on the activity and then passes the exception to its error handler.
 */
public class TrafficCallback implements Callback {
    public final MainActivity activity;

    public TrafficCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object result) {
        // The result is cast before the try, so a non-RemainingTraffic result throws here rather
        // than being ignored.
        RemainingTraffic remainingTraffic = (RemainingTraffic) result;
        try {
            // Unlimited plans skip formatting entirely.
            if (!remainingTraffic.isUnlimited()) {
                TrafficFormatter.formatBytes(remainingTraffic.getTrafficUsed());
                TrafficFormatter.formatBytes(remainingTraffic.getTrafficLimit());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void failure(VpnException e) {
        activity.onTrafficError();
        activity.handleVpnError(e);
    }
}
