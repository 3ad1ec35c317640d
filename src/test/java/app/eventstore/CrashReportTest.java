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

import u1.COX_2;
import u1.Com5_2;
import u1.Frame;
import u1.NuE_2;
import u1.cOm6_2;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private static final NuE_2 MAIN = new NuE_2("main", 4,
            new cOm6_2<>(Arrays.asList(new Frame(16, "run", "Main.java", 2, 1))), null);
    private static final COX_2 LIBC = new COX_2(4096, 512, "libc.so", "abc", null);

    private static JsonReader json(String text) {
        return new JsonReader(new StringReader(text.replace('\'', '"')));
    }

    private static void assertMissing(String properties, ThrowingRunnable read) {
        assertEquals("Missing required properties:" + properties, assertThrows(IllegalStateException.class, read).getMessage());
    }

    @Test
    public void namesEveryMissingProperty() {
        assertMissing(" importance frames", () -> CodecAdapter.ADAPTER_0.AUZ(json("{'name':'main'}")));
        assertMissing(" name", () -> CodecAdapter.ADAPTER_0.AUZ(json("{'importance':1,'frames':[]}")));
        assertMissing(" baseAddress size name", () -> EventAdapter.ADAPTER_1.AUZ(json("{'uuid':'YWJj'}")));
    }

    @Test
    public void writtenReportReadsBackEqual() throws IOException {
        Com5_2 report = new Com5_2(new cOm6_2<>(Arrays.asList(MAIN)),
                new cOm6_2<>(Arrays.asList(LIBC, new COX_2(0, 8, "libm.so", null, null))));
        String text = write(report);
        // Keys that the readers don't know are skipped, whatever their values.
        Com5_2 read = (Com5_2) EventAdapter.ADAPTER_2.AUZ(json(text.replace("'importance':4,", "'importance':4,'state':[1],")
                .replace("'importance':1}", "'importance':1,'extra':true}")));
        // Written again, the read report gives the same text: every field came back.
        assertEquals(text, write(read));
    }

    private static String write(Com5_2 report) {
        return new String((byte[]) CodecAdapter.ADAPTER_3.apply(report), Com5_2.aux).replace('"', '\'');
    }

    @Test
    public void describesDevice() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(String.valueOf(context.getApplicationInfo().minSdkVersion), CodecAdapter.ADAPTER_0.extract(context));
        assertEquals("", EventAdapter.ADAPTER_1.extract(context));
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.type.embedded", true);
        assertEquals("embedded", EventAdapter.ADAPTER_1.extract(context));
    }
}
