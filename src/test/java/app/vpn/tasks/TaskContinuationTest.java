/*
 * Drives DispatchAdapter as a task continuation, with the delegate and index given to its
 * constructor, and feeds it Tasks already completed with a result or an exception. With a
 * SessionReportingCoordinator, then deletes the report's file and answers whether the task
 * succeeded. With a RegistrationRpc, it turns the response Bundle into a token or an IOException.
 */
package app.vpn.tasks;

import static org.junit.Assert.*;

import android.os.Bundle;

import app.core.RegistrationRpc;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

@RunWith(RobolectricTestRunner.class)
public class TaskContinuationTest {

    /**
     * Completes the task with the exception if one is given, otherwise with the result, which may
     * be null.
     */
    private static Task task(Object result, Exception exception) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        if (exception == null) {
            source.trySetResult(result);
        } else {
            source.trySetException(exception);
        }
        return source.getTask();
    }

    /**
     * Arguments alternate key and value, so an odd count fails on the missing value.
     */
    private static Task response(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return task(bundle, null);
    }

    /**
     * Expects then to throw IOException with exactly this message.
     */
    private static void assertRegistrationError(String message, Task response) {
        Exception e = assertThrows(IOException.class, () -> new DispatchAdapter(new RegistrationRpc(), 5).then(response));
        assertEquals(message, e.getMessage());
    }

    @Test
    public void enqueuedReportLosesItsFile() throws Exception {
        File file = File.createTempFile("session", ".json");
        DispatchAdapter continuation = new DispatchAdapter(new SessionReportingCoordinator(), 3);
        // A successful task returns true and removes the report's file.
        assertEquals(true, continuation.then(task(new CrashlyticsReportWithSessionId("s1", file), null)));
        assertFalse(file.exists());
        // The file is gone now: that only warns.
        assertEquals(true, continuation.then(task(new CrashlyticsReportWithSessionId("s1", file), null)));
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().anyMatch(item -> item.msg.startsWith("Crashlytics could not delete")));
        // A failed task makes then return false rather than throw.
        assertEquals(false, continuation.then(task(null, new IOException("offline"))));
    }

    @Test
    public void registrationResponses() throws Exception {
        DispatchAdapter continuation = new DispatchAdapter(new RegistrationRpc(), 5);
        // registration_id wins over unregistered; without it, unregistered wins over error.
        assertEquals("token", continuation.then(response("registration_id", "token", "unregistered", "app")));
        assertEquals("app", continuation.then(response("unregistered", "app", "error", "RST")));
        // The error value RST is reported as INSTANCE_ID_RESET, while other error values pass
        // through unchanged.
        assertRegistrationError("INSTANCE_ID_RESET", response("error", "RST"));
        assertRegistrationError("TOO_MANY_REGISTRATIONS", response("error", "TOO_MANY_REGISTRATIONS"));
        // A Bundle with none of the keys and a task with a null result both give
        // SERVICE_NOT_AVAILABLE; a failed task rethrows its exception's message.
        assertRegistrationError("SERVICE_NOT_AVAILABLE", response());
        assertRegistrationError("SERVICE_NOT_AVAILABLE", task(null, null));
        assertRegistrationError("offline", task(null, new IOException("offline")));
    }
}
