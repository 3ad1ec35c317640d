/*
 * Checks how connection events are built and then tracked. reporter() wires a Tracker whose
 * delegate appends every tracked property bundle to tracked, and passes Runnable::run so that
 * reporting runs on the calling thread. The shared details and attempt objects fill in the event
 * fields that the asserts read back.
 */
package unified.vpn.sdk;

import static org.junit.Assert.*;

import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bolts.Task;
import tracking.TrackingDaemon;

@RunWith(RobolectricTestRunner.class)
public class ConnectionEventsTest {
    private final List<Bundle> tracked = new ArrayList<>();
    private final ConnectionDetails details = new ConnectionDetails("m_ui", "udp", "hydra", "us", "us", "1.2.3.4",
            "vpn.test", "wifi", "s1", "1.0", "2.0");
    private final ConnectionAttemptId attempt = new ConnectionAttemptId("a1", 42L);

    private ConnectionEventsReporter reporter() {
        Tracker tracker = new Tracker();
        tracker.setTrackerDelegate((name, props) -> tracked.add(props));
        // Runnable::run executes the work inline, so tracked is already filled when the event is
        // read.
        return new ConnectionEventsReporter(new ExceptionMapper(), tracker, Runnable::run);
    }

    private static ConnectionStatus status(String ip) {
        return new ConnectionStatus(Collections.singletonList(new IpsInfo(ip)), Collections.emptyList(), "hydra", "s1", "1");
    }

    private static Task task(Object result, Exception error) {
        return error == null ? Task.forResult(result) : Task.forError(error);
    }

    @Test
    public void startTrackerBuildsAndTracksTheEvent() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        List<ConnectionEntry> connections = Arrays.asList(new ConnectionEntry("a.com", "1.1.1.1"), new ConnectionEntry("a.com", "2.2.2.2"));
        // The two connections share the host a.com. The hosts summary lists it once, while the
        // addresses and the host/address pairs keep both entries, comma-joined in order.
        ConnectionEvent event = (ConnectionEvent) new ConnectionStartTracker(reporter(), new WrongStateException("x"),
                connections, status("9.9.9.9"), status("8.8.8.8"), details, attempt, extras).call();
        assertEquals("a.com/1.1.1.1,a.com/2.2.2.2", event.connectionsSummary);
        assertEquals("a.com", event.hostsSummary);
        assertEquals("1.1.1.1,2.2.2.2", event.addressesSummary);
        // statusHistory is the JSON array of the first status cloned with the second.
        assertEquals(status("9.9.9.9").cloneWith(status("8.8.8.8")).asJsonArray().toString(), event.statusHistory);
        Bundle props = tracked.get(0);
        // The error is reported by the simple name of its class. The attempt id and the extras are
        // copied into the tracked bundle.
        assertEquals("WrongStateException", props.getString("error"));
        assertEquals("a1", props.getString("attempt_id"));
        assertEquals("v", props.getString("k"));
    }

    @Test
    public void statusContinuationWithoutConnectionsTracksOnTheExecutor() throws Exception {
        StatusEventData data = new StatusEventData(status("9.9.9.9"), status("8.8.8.8"), details, attempt, new Bundle());
        // The first task carries the status data and the second has failed with an IOException.
        // With a null connection list, the continuation still tracks one event, which has no
        // connections summary and a null error.
        Task tracking = (Task) new TaskContinuation(reporter(), task(data, null), task(null, new IOException()), null, 0).then(null);
        tracking.waitForCompletion();
        ConnectionEvent event = (ConnectionEvent) tracking.getResult();
        assertNull(event.connectionsSummary);
        assertNull(event.error);
        assertEquals(1, tracked.size());
    }

    @Test
    public void ucrTrackerSendsToTheDaemonAndHandsOnItsReply() {
        TrackingDaemon daemon = new TrackingDaemon();
        List<Bundle> replies = new ArrayList<>();
        // With Runnable::run the send completes before trackEvent returns. The daemon records the
        // bundle it received, and its reply, with a count of 1, is handed to replies.
        new UcrTracker("id", daemon, Runnable::run).trackEvent("connection_start", new Bundle(), "s1", replies::add);
        Bundle sent = daemon.received.get(0);
        assertEquals(256, sent.getInt("code"));
        assertEquals("connection_start", sent.getString("arg:event:name"));
        assertEquals(1, replies.get(0).getInt("count"));
    }
}
