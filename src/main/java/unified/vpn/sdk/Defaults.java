package unified.vpn.sdk;

import android.os.Bundle;

/**
 * The defaults that the SDK's helpers start with.
 */
public final class Defaults {

    /** The wall clock. */
    public enum DefaultTimeProvider implements TimeProvider {
        INSTANCE;

        @Override
        public long provide() {
            return System.currentTimeMillis();
        }
    }

    /** Tracks nothing until the app sets a delegate of its own. */
    public enum DefaultTrackerDelegate implements Tracker.TrackerDelegate {
        INSTANCE;

        @Override
        public void track(String name, Bundle props) {
        }
    }
}
