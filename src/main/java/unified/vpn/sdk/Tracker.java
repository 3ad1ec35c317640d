/*
 * Sends tracking events to a replaceable delegate as a name plus a Bundle of properties; the
 * shared instance starts with the default delegate.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import java.util.Objects;

public class Tracker {

    public static final Tracker INSTANCE = new Tracker();

    public TrackerDelegate delegate = Defaults.DefaultTrackerDelegate.INSTANCE;

    public void track(TrackingEvent event) {
        // An event with a null name throws NullPointerException before the delegate is called.
        delegate.track(Objects.requireNonNull(event.name), event.toBundle());
    }

    public interface TrackerDelegate {
        void track(String name, Bundle props);
    }

    public void setTrackerDelegate(TrackerDelegate trackerDelegate) {
        this.delegate = trackerDelegate;
    }
}
