package unified.vpn.sdk;

import java.util.concurrent.Callable;

/**
 * Re-applies the stored log level; with none stored, the level stays.
 */
public final class LogLevelReload implements Callable {
    public final HydraLogDelegate delegate;
    public final KeyValueStorage storage;

    /** The kind is left by the build and selects nothing. */
    public LogLevelReload(HydraLogDelegate delegate, KeyValueStorage storage, int kind) {
        this.delegate = delegate;
        this.storage = storage;
    }

    @Override
    public Object call() {
        String level = storage.getString(HydraLogDelegate.KEY_LEVEL, null);
        if (level != null) {
            delegate.level = Integer.parseInt(level);
        }
        return null;
    }
}
