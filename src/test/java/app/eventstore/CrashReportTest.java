/*
 * Checks JSON reading and writing of crash-report models through the adapter constants, and the
 * device description those adapters extract from a Robolectric application context. Test JSON is
 * written with single quotes, which json turns into double quotes. write turns the written text
 * back to single quotes, so expected strings and replace patterns need no escaping. The round-trip
 * test writes a report, injects unknown keys, reads it back, writes it again and compares the two
 * texts.
 */
package app.eventstore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.Frame;
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread;
import com.google.firebase.crashlytics.internal.model.ImmutableList;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /**
     * The round-trip test finds its insertion points by the written pieces 'importance':4, and
     * 'importance':1}. If changed numbers no longer produce those pieces, the replacements do
     * nothing and that test still passes without checking that unknown keys are skipped.
     */
    private static final AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread MAIN = new AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread("main", 4,
            new ImmutableList<>(Arrays.asList(new Frame(16, "run", "Main.java", 2, 1))), null);
    private static final AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage LIBC = new AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage(4096, 512, "libc.so", "abc", null);

    /**
     * Every single quote becomes a double quote, so an input like {'name':'main'} is valid JSON,
     * but a test string can't hold a literal single quote.
     */
    private static JsonReader json(String text) {
        return new JsonReader(new StringReader(text.replace('\'', '"')));
    }

    /**
     * Passes only if read throws IllegalStateException and its message is exactly the prefix
     * followed by properties. properties must therefore start with a space and list the names,
     * space-separated, in the order the reader reports them.
     */
    private static void assertMissing(String properties, ThrowingRunnable read) {
        assertEquals("Missing required properties:" + properties, assertThrows(IllegalStateException.class, read).getMessage());
    }

    @Test
    public void namesEveryMissingProperty() {
        // A thread object with only a name reports both importance and frames, in that order, in
        // one message.
        assertMissing(" importance frames", () -> CodecAdapter.ADAPTER_0.parse(json("{'name':'main'}")));
        assertMissing(" name", () -> CodecAdapter.ADAPTER_0.parse(json("{'importance':1,'frames':[]}")));
        assertMissing(" baseAddress size name", () -> EventAdapter.ADAPTER_1.parse(json("{'uuid':'YWJj'}")));
    }

    @Test
    public void writtenReportReadsBackEqual() throws IOException {
        // The second image has base 0 and a null uuid, so the zero and null cases also go through
        // write and read.
        CrashlyticsReport report = new CrashlyticsReport(new ImmutableList<>(Arrays.asList(MAIN)),
                new ImmutableList<>(Arrays.asList(LIBC, new AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage(0, 8, "libm.so", null, null))));
        String text = write(report);
        // Keys that the readers don't know are skipped, whatever their values.
        CrashlyticsReport read = (CrashlyticsReport) EventAdapter.ADAPTER_2.parse(json(text.replace("'importance':4,", "'importance':4,'state':[1],")
                .replace("'importance':1}", "'importance':1,'extra':true}")));
        // Written again, the read report gives the same text: every field came back.
        assertEquals(text, write(read));
    }

    private static String write(CrashlyticsReport report) {
        // ADAPTER_3 returns the encoded bytes, which are decoded with the report's UTF_8 charset;
        // double quotes become single quotes to match the replace patterns above.
        return new String((byte[]) CodecAdapter.ADAPTER_3.apply(report), CrashlyticsReport.UTF_8).replace('"', '\'');
    }

    @Test
    public void describesDevice() {
        Context context = RuntimeEnvironment.getApplication();
        // With no extra feature declared, ADAPTER_0 gives the application's minSdkVersion as text
        // and ADAPTER_1 gives the empty string. Once the embedded feature is set on the shadow
        // package manager, ADAPTER_1 gives embedded.
        assertEquals(String.valueOf(context.getApplicationInfo().minSdkVersion), CodecAdapter.ADAPTER_0.extract(context));
        assertEquals("", EventAdapter.ADAPTER_1.extract(context));
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.embedded", true);
        assertEquals("embedded", EventAdapter.ADAPTER_1.extract(context));
    }
}
