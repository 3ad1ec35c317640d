package app.vpn.tasks;

import static org.junit.Assert.*;

import android.os.Bundle;

import app.core.PendingOperation;
import app.core.RegistrationRpc;
import app.eventstore.CodecAdapter;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;

import nativecrash.NativeComponent;
import nativecrash.NativeComponentHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import reports.ReportSender;
import reports.SessionReport;

@RunWith(RobolectricTestRunner.class)
public class TaskContinuationTest {

    private static Task task(Object result, Exception exception) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        if (exception == null) {
            source.trySetResult(result);
        } else {
            source.trySetException(exception);
        }
        return source.getTask();
    }

    private static Task response(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return task(bundle, null);
    }

    private static void assertRegistrationError(String message, Task response) {
        Exception e = assertThrows(IOException.class, () -> new DispatchAdapter(new RegistrationRpc(), 5).then(response));
        assertEquals(message, e.getMessage());
    }

    @Test
    public void enqueuedReportLosesItsFile() throws Exception {
        File file = File.createTempFile("session", ".json");
        DispatchAdapter continuation = new DispatchAdapter(new ReportSender(), 3);
        assertEquals(true, continuation.then(task(new SessionReport("s1", file), null)));
        assertFalse(file.exists());
        // The file is gone now: that only warns.
        assertEquals(true, continuation.then(task(new SessionReport("s1", file), null)));
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().anyMatch(item -> item.msg.startsWith("Crashlytics could not delete")));
        assertEquals(false, continuation.then(task(null, new IOException("offline"))));
    }

    @Test
    public void outcomeIsCopiedOnce() throws Exception {
        TaskCompletionSource<Object> result = new TaskCompletionSource<>();
        TaskCompletionSource<Object> failure = new TaskCompletionSource<>();
        IOException error = new IOException("offline");
        new DispatchAdapter(result, 4).then(task("first", null));
        new DispatchAdapter(result, 4).then(task(null, error));
        new DispatchAdapter(failure, 4).then(task(null, error));
        assertEquals("first", result.getTask().getResult());
        assertSame(error, failure.getTask().getException());
    }

    @Test
    public void registrationResponses() throws Exception {
        DispatchAdapter continuation = new DispatchAdapter(new RegistrationRpc(), 5);
        assertEquals("token", continuation.then(response("registration_id", "token", "unregistered", "app")));
        assertEquals("app", continuation.then(response("unregistered", "app", "error", "RST")));
        assertRegistrationError("INSTANCE_ID_RESET", response("error", "RST"));
        assertRegistrationError("TOO_MANY_REGISTRATIONS", response("error", "TOO_MANY_REGISTRATIONS"));
        assertRegistrationError("SERVICE_NOT_AVAILABLE", response());
        assertRegistrationError("SERVICE_NOT_AVAILABLE", task(null, null));
        assertRegistrationError("offline", task(null, new IOException("offline")));
    }

    @Test
    public void listenersAndFixedContinuation() throws Exception {
        int[] calls = {0};
        ListenerAdapter listener = new ListenerAdapter((PendingOperation.Callback) () -> calls[0]++, 0);
        listener.onComplete(task(null, new IOException()));
        listener.onComplete(task("ok", null));
        assertEquals(2, calls[0]);

        NativeComponentHolder holder = new NativeComponentHolder();
        NativeComponent component = new NativeComponent() { };
        new ListenerAdapter(holder, 0).onTaskAvailable(() -> component);
        assertSame(component, holder.component.get());

        assertEquals(403, CodecAdapter.ADAPTER_3.then(task("ok", null)));
    }
}
