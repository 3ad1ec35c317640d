/*
 * Wraps android.util.Log under a fixed tag. debug runs its arguments through String.format before
 * logging.
 */
package unified.vpn.sdk;

import android.util.Log;

/**
 * Tagged log of the SDK; messages are String.format patterns.
 */
public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public void debug(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public void error(Throwable e) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
