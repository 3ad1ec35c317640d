/*
 * Tests NotificationParams under Robolectric on bundles built from key/value string pairs. It
 * covers reading values, a number that fails to parse and its warning, and localized body strings.
 * The localized helper always resolves the body key in the "android" package, so names such as ok
 * refer to platform resources.
 */
package app.core;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationParamsTest {

    /**
     * Pairs are read two at a time, so an odd count would index past the end of keysAndValues.
     */
    private static Bundle bundle(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    private static String localized(String... keysAndValues) {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        return new NotificationParams(bundle(keysAndValues)).getLocalizedString(resources, "android", "gcm.n.body");
    }

    @Test
    public void readsNotificationValues() {
        Bundle source = bundle("gcm.notification.title", "long", "gcm.notification.body", "long", "gcm.n.body", "short",
                "gcm.n.count", "3", "google.c.a.e", "1", "from", "sender");
        NotificationParams params = new NotificationParams(source);
        // The source changes after construction, yet the assertions below still expect 3.
        source.putString("gcm.n.count", "4");

        // The title comes from the long gcm.notification.title key, while the body prefers the
        // short gcm.n.body value over the long one.
        assertEquals("long", params.getString("gcm.n.title"));
        assertEquals("short", params.getString("gcm.n.body"));
        assertEquals(Integer.valueOf(3), params.getInteger("gcm.n.count"));
        Bundle copy = params.filteredCopy();
        // Of the six entries, filteredCopy keeps only from and google.c.a.e.
        assertTrue(copy.size() == 2 && copy.containsKey("from") && copy.containsKey("google.c.a.e"));
    }

    @Test
    public void badNumberGivesNullAndWarns() {
        // A non-numeric value gives null rather than throwing, and the warning names the key
        // without its prefix, as ttl(soon).
        assertNull(new NotificationParams(bundle("gcm.n.ttl", "soon")).getLong("gcm.n.ttl"));
        assertTrue(ShadowLog.getLogsForTag("NotificationParams").stream()
                .anyMatch(item -> item.type == Log.WARN && item.msg.contains("ttl(soon) into a long")));
    }

    @Test
    public void localizedStrings() {
        // A literal body wins over its localization key. Otherwise the key's string is looked up
        // and formatted with the JSON array of arguments.
        assertEquals("literal", localized("gcm.n.body", "literal", "gcm.n.body_loc_key", "ok"));
        assertEquals("OK", localized("gcm.n.body_loc_key", "ok"));
        assertEquals("5 MB", localized("gcm.n.body_loc_key", "fileSizeSuffix", "gcm.n.body_loc_args", "[\"5\",\"MB\"]"));
        // Too few arguments and an unknown resource each give null.
        assertNull(localized("gcm.n.body_loc_key", "fileSizeSuffix", "gcm.n.body_loc_args", "[\"5\"]"));
        assertNull(localized("gcm.n.body_loc_key", "no_such_string"));
    }
}
