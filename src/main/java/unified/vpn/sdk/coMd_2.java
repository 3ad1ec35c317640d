package unified.vpn.sdk;

import java.util.concurrent.Callable;

/**
 * Re-applies the stored log level; with none stored, the level stays.
 */
public final class coMd_2 implements Callable {
    public final HydraLogDelegate delegate;
    public final KeyValueStorage storage;

    /** The kind is left by the build and selects nothing. */
    public coMd_2(HydraLogDelegate delegate, KeyValueStorage storage, int kind) {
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
