package unified.vpn.sdk;

import android.util.Log;

/**
 * Holds the log handler and level that the tunnel engine's log lines follow, as re-applied from
 * the stored settings.
 */
public class HydraLogDelegate {

    public static final String KEY_HANDLER = "unified:LOGGER:handler";
    public static final String KEY_LEVEL = "unified:LOGGER:level";

    /** The delegate of the SDK's tunnel engine. */
    public static final HydraLogDelegate INSTANCE = new HydraLogDelegate();

    public volatile String handler;
    public volatile int level = Log.DEBUG;
}
