/*
 * Serves two interfaces from three untyped fields, and each method casts them differently. As an
 * observable listener, onChange treats them as a log delegate, log settings and key-value storage,
 * and starts a background reload task when the logger handler or level key changes. As a retry
 * task source, create treats them as a backend, a string and a map, and returns a GET request task
 * from them. An instance must therefore be built with the types that match the interface it is
 * used through.
 */
package app.core;

import bolts.Task;

import java.util.Map;
import java.util.Objects;

import logging.LogSettings;
import unified.vpn.sdk.PartnerApiBackend;
import unified.vpn.sdk.HydraLogDelegate;
import unified.vpn.sdk.KeyValueStorage;
import unified.vpn.sdk.ObservableListener;
import unified.vpn.sdk.RetryService;
import unified.vpn.sdk.LogLevelReload;
import unified.vpn.sdk.LogHandlerReload;

public final class LogSettingsObserver implements RetryService.TaskSource, ObservableListener {

    public final Object logDelegate;
    public final Object settings;
    public final Object storage;

    public LogSettingsObserver(Object logDelegate, Object settings, Object storage) {
        this.logDelegate = logDelegate;
        this.settings = settings;
        this.storage = storage;
    }

    @Override
    public void onChange(String str) {
        // These casts throw ClassCastException if the constructor received other types.
        HydraLogDelegate delegate = (HydraLogDelegate) this.logDelegate;
        LogSettings logSettings = (LogSettings) this.settings;
        KeyValueStorage keyValueStorage = (KeyValueStorage) this.storage;
        // Fails with NullPointerException before any reload task is scheduled when no delegate was
        // supplied.
        Objects.requireNonNull(delegate);
        // Re-apply the log handler or the log level when its stored setting changes
        if ("unified:LOGGER:handler".equals(str)) {
            Task.callInBackground(new LogHandlerReload(delegate, logSettings, keyValueStorage, 1));
        }
        if ("unified:LOGGER:level".equals(str)) {
            Task.callInBackground(new LogLevelReload(delegate, keyValueStorage, 2));
        }
    }

    @Override
    public Task create(int flags) {
        // The flags argument is passed through unchanged to sendGet.
        return PartnerApiBackend.sendGet((PartnerApiBackend) this.logDelegate, (String) this.settings, (Map) this.storage, flags);
    }
}
