/*
 * Checks that change notifications on a settings content URI reach SettingsUriObserver instances
 * and update HydraLogDelegate. change() notifies the URI with the key appended as a path segment
 * and idles the main looper so observers run. await() polls for about five seconds, because the
 * delegate's fields are not expected to change by the time the notification call returns.
 */
package unified.vpn.sdk;

import static org.junit.Assert.*;
import static unified.vpn.sdk.HydraLogDelegate.KEY_HANDLER;
import static unified.vpn.sdk.HydraLogDelegate.KEY_LEVEL;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.core.LogSettingsObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import logging.LogSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LogSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Uri uri = Uri.parse("content://settings.test/unified");

    private void change(String key) {
        context.getContentResolver().notifyChange(uri.buildUpon().appendPath(key).build(), null);
        ShadowLooper.idleMainLooper();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void changesReachMatchingObserversUntilCancelledAndAreReapplied() throws Exception {
        List<String> filtered = new ArrayList<>();
        // This observer filters on KEY_LEVEL and records each key it accepts. The second observer
        // has no filter and applies the stored handler and level to the delegate.
        SettingsUriObserver observer = new SettingsUriObserver(context, uri, KEY_LEVEL, filtered::add);
        KeyValueStorage storage = new KeyValueStorage(context);
        // The values are stored before any change is signalled, so they are already in storage
        // when the observer is notified.
        storage.putString(KEY_HANDLER, "file");
        storage.putString(KEY_LEVEL, "6");
        HydraLogDelegate delegate = new HydraLogDelegate();
        new SettingsUriObserver(context, uri, null, new LogSettingsObserver(delegate, new LogSettings("logcat"), storage));
        change(KEY_HANDLER);
        await(() -> "file".equals(delegate.handler));
        change(KEY_LEVEL);
        // The handler change never matched the filter, and after cancel the second level change no
        // longer arrives, so the filtered observer saw KEY_LEVEL exactly once.
        observer.cancel();
        change(KEY_LEVEL);
        assertEquals(Arrays.asList(KEY_LEVEL), filtered);
        await(() -> delegate.level == 6);
    }

    @Test
    public void setLoggingLevelAppliesTheStoredLevel() throws Exception {
        UnifiedSdkProtocol.init(context);
        // init runs first. The shared delegate then reaches the new level asynchronously, so the
        // test waits for it.
        UnifiedSdkProtocol.setLoggingLevel(Log.WARN);
        await(() -> HydraLogDelegate.INSTANCE.level == Log.WARN);
    }
}
