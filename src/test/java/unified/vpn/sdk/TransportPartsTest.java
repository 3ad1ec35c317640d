/*
 * Covers four parts of the SDK that are tested apart from a session. The first is the switching
 * transport, which builds one delegate per configured transport name and passes calls and
 * callbacks to it. The others are the error collector, which groups errors that arrive within a
 * static window into one batch for its processors; the state notifier, which calls its listeners
 * and posts events on a bus; and parcelable status models. await() polls, and the main looper is
 * idled while it waits, so work posted there can finish.
 */
package unified.vpn.sdk;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import tunnel.TunnelTransportFactory;

/** The switching transport, the error batches, the event bus and the models. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransportPartsTest {

    private static void await(List<?> list, int size) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, are allowed before the count is checked.
        for (int i = 0; i < 500 && list.size() < size; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // An exact match is required, so extra items fail the test as well as missing ones.
        assertEquals(size, list.size());
    }

    @Test
    public void switchingTransportDelegatesToOneBuiltPerName() throws Exception {
        ConfigStore store = new ConfigStore();
        TransportConfigRepository configs = new TransportConfigRepository(store);
        // A supplier of NetworkTypeSource goes into the deps, and the last three arguments are
        // left null.
        SwitchableTransport transport = new SwitchableTransport(new TransportDeps(RuntimeEnvironment.getApplication(),
                NetworkTypeSource::new), store, configs, new SessionSettings(), null, null, null);
        List<String> heard = new ArrayList<>();
        transport.addTransportCallback(new TransportCallback() {
            public void onConnected() { heard.add("connected"); }
            public void onDisconnected(VpnTransportException reason) { heard.add("disconnected " + reason); }
            public void onTrafficUpdate(long rx, long tx) { }
            public void onVpnCall(Parcelable data) { }
        });
        configs.update(Collections.singletonList(new TransportConfig("hydra", TunnelTransportFactory.class.getName())));
        Bundle extras = new Bundle();
        extras.putString(ConfigStore.EXTRA_TRANSPORT_ID, "hydra");
        // Naming hydra in the extras is expected to build its transport and make it current.
        transport.prepareStartVpn(extras);
        VpnTransport built = transport.currentTransport;
        // The lone config serves a request that names no transport.
        transport.prepareStartVpn(new Bundle());
        assertSame(built, transport.currentTransport);
        // Gson and org.json both accept the unquoted names used in these literals.
        PartnerApiCredentials credentials = new Gson().fromJson("{username:u,password:p,server:'10.0.0.1'}", PartnerApiCredentials.class);
        JSONObject config = new JSONObject("{modules:{tranceport:{auth_string:u,hash:p}}}");
        transport.startVpn(new VpnServiceCredentials(credentials, extras, config), null);
        assertSame(built, transport.currentTransport);
        // The name comes from the built delegate ("tunnel"), not from the config id "hydra".
        assertEquals("tunnel", transport.getTransportName());
        // The IP of the first success entry is expected to be the server named in the credentials.
        assertEquals("10.0.0.1", transport.getConnectionStatus().getSuccessInfo().get(0).ip);
        transport.stopVpn();
        // An orderly stop is expected to report a null reason.
        assertEquals(Arrays.asList("connected", "disconnected null"), heard);
        // A callback added while hydra is current also reaches the TCP transport built before it.
        configs.update(Arrays.asList(new TransportConfig("hydra", TunnelTransportFactory.class.getName()),
                new TransportConfig("openvpn_tcp", TunnelTransportFactory.class.getName())));
        Bundle tcp = new Bundle();
        tcp.putString(ConfigStore.EXTRA_TRANSPORT_ID, "openvpn_tcp");
        // The TCP transport is built first, then hydra is made current again before the later
        // callback is added.
        transport.prepareStartVpn(tcp);
        transport.prepareStartVpn(extras);
        List<String> later = new ArrayList<>();
        transport.addTransportCallback(new TransportCallback() {
            public void onConnected() { later.add("connected"); }
            public void onDisconnected(VpnTransportException reason) { }
            public void onTrafficUpdate(long rx, long tx) { }
            public void onVpnCall(Parcelable data) { }
        });
        // Starting with the TCP extras must reach the new callback exactly once.
        transport.startVpn(new VpnServiceCredentials(credentials, tcp, config), null);
        assertEquals(Collections.singletonList("connected"), later);
    }

    @Test
    public void errorsArrivingCloseTogetherAreOneBatch() throws Exception {
        // The window is a static field, so its old value is restored in finally to keep it from
        // leaking into other tests.
        int window = TransportErrorCollector.errorBatchWindowMillis;
        TransportErrorCollector.errorBatchWindowMillis = 1000;
        try {
            TransportErrorCollector collector = new TransportErrorCollector();
            List<List<VpnException>> batches = new ArrayList<>();
            // This processor keeps a copy of each batch and returns null, which lets every
            // callback in the batch complete.
            collector.errorProcessors.add(errors -> {
                batches.add(new ArrayList<>(errors));
                return null;
            });
            // The list is synchronized because outcomes may be added off the test thread.
            List<Object> outcomes = Collections.synchronizedList(new ArrayList<>());
            CompletableCallback callback = new CompletableCallback() {
                public void complete() { outcomes.add("complete"); }
                public void error(VpnException e) { outcomes.add(e); }
            };
            VpnException first = new VpnException("first");
            VpnException second = new VpnTransportException("second");
            collector.enqueueError(first, callback);
            // The 50 ms gap is well inside the 1000 ms window, so both errors fall in one batch,
            // as the next assertions check.
            Thread.sleep(50);
            collector.enqueueError(second, callback);
            await(outcomes, 2);
            assertEquals(Arrays.asList("complete", "complete"), outcomes);
            assertEquals(Collections.singletonList(Arrays.asList(first, second)), batches);
            // A processor's error goes to every callback of the next batch.
            collector.errorProcessors.add(errors -> errors.get(errors.size() - 1));
            VpnException third = new VpnException("third");
            collector.enqueueError(third, callback);
            await(outcomes, 3);
            // The third error reaches its callback's error() instead of complete().
            assertSame(third, outcomes.get(2));
        } finally {
            TransportErrorCollector.errorBatchWindowMillis = window;
        }
    }

    @Test
    public void stateNotifierSendsOnTheBusAndCallsListeners() throws Exception {
        EventBus bus = new EventBus(RuntimeEnvironment.getApplication());
        List<Parcelable> events = Collections.synchronizedList(new ArrayList<>());
        EventBus.BusSubscription subscription = bus.subscribe(events::add);
        List<Object> heard = new ArrayList<>();
        // The notifier gets one listener, the bus, a logger and an inline executor, so listeners
        // hear events in call order.
        VpnStateNotifier notifier = new VpnStateNotifier(Collections.singletonList(new VpnStateListener() {
            public void vpnStateChanged(VpnState state) { heard.add(state); }
            public void vpnError(VpnException e) { heard.add(e); }
        }), bus, Logger.create("test"), Runnable::run);
        VpnException error = new VpnException("lost");
        notifier.vpnStateChanged(VpnState.CONNECTED);
        notifier.vpnError(error);
        // Events reach the bus subscriber asynchronously, hence the wait for both.
        await(events, 2);
        // Each event is handed on from the worker pool, in either order.
        int state = events.get(0) instanceof VpnStateEvent ? 0 : 1;
        assertEquals(VpnState.CONNECTED, ((VpnStateEvent) events.get(state)).state);
        assertSame(error, ((VpnErrorEvent) events.get(1 - state)).error);
        assertEquals(Arrays.asList(VpnState.CONNECTED, error), heard);
        // After cancel, the IDLE change must not reach the list; the looper idle and 100 ms sleep
        // give a late delivery the chance to show up.
        subscription.cancel();
        notifier.vpnStateChanged(VpnState.IDLE);
        ShadowLooper.idleMainLooper();
        Thread.sleep(100);
        assertEquals(2, events.size());
    }

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // The parcel is rewound so the creator reads from the start rather than from past the
        // written data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void modelsSurviveParcelsAndConvert() throws Exception {
        ConnectionAttemptId attempt = ConnectionAttemptId.generateId();
        OpenVpnConnectionStatus status = new OpenVpnConnectionStatus(Collections.singletonList(new IpsInfo("10.0.0.1")),
                Collections.singletonList(new IpsInfo("10.0.0.2")), "udp", "s1", "2.5", attempt, Arrays.asList("a", "b"));
        OpenVpnConnectionStatus copy = roundTrip(status, OpenVpnConnectionStatus.CREATOR);
        assertEquals(attempt.getId(), copy.getConnectionAttemptId().getId());
        // Success IPs come first with success true, then failed IPs with false, then the
        // connection log as its own object.
        assertEquals("[{\"ip\":\"10.0.0.1\",\"success\":true},{\"ip\":\"10.0.0.2\",\"success\":false},"
                + "{\"connection_log\":[\"a\",\"b\"]}]", copy.asJsonArray().toString());
        ConnectionStatus other = ConnectionStatus.empty();
        // Cloning with an empty status returns the same instance, while a non-empty one gives a
        // new object.
        assertSame(status, status.cloneWith(other));
        assertNotSame(status, status.cloneWith(copy));
    }
}
