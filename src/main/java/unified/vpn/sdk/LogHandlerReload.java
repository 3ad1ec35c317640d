package unified.vpn.sdk;

import java.util.concurrent.Callable;

import logging.LogSettings;

/**
 * Re-applies the stored log handler; with none stored, the settings' own.
 */
public final class LogHandlerReload implements Callable {
    public final HydraLogDelegate delegate;
    public final LogSettings settings;
    public final KeyValueStorage storage;

    /** The kind is left by the build and selects nothing. */
    public LogHandlerReload(HydraLogDelegate delegate, LogSettings settings, KeyValueStorage storage, int kind) {
        this.delegate = delegate;
        this.settings = settings;
        this.storage = storage;
    }

    @Override
    public Object call() {
        delegate.handler = storage.getString(HydraLogDelegate.KEY_HANDLER, settings.handler);
        return null;
    }
}
