/*
 * Runs whole VPN sessions through the SDK against a local partner server and a recording tunnel
 * transport. setUp initialises the SDK, registers a buildable hydra transport and an openvpn_udp
 * entry whose factory class does not exist, logs in anonymously and adds a state listener.
 * tearDown removes the listener and stops the VPN, so each test starts idle. start(), stop() and
 * read() turn callback-based SDK calls into blocking calls on BackendTest.Result. The tests check
 * the states seen, the tunnel config built from rules and remote config, refused or failing
 * starts, counters and notifications, named instances and VPN permission.
 */
package unified.vpn.sdk;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import partner.PartnerServer;
import tunnel.TunnelTransportFactory;

/** Sessions of the one VPN, started from getVpn() against the stand-in partner server and tunnel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VpnSessionTest {
    private PartnerServer server;
    private UnifiedSdk sdk;
    /**
     * Each test gets a fresh instance, so this list only holds states from the current test.
     */
    private final List<VpnState> states = new ArrayList<>();
    private final VpnStateListener listener = new VpnStateListener() {
        public void vpnStateChanged(VpnState state) { states.add(state); }
        public void vpnError(VpnException e) { }
    };

    /** The tunnel stand-in, keeping what its last start was given. */
    public static class RecordingTunnel extends TunnelTransportFactory {
        /**
         * The start may run on another thread, so the field is volatile to make it visible to the
         * test thread.
         */
        static volatile VpnServiceCredentials started;

        @Override
        public VpnTransport create(Context context, SessionSettings settings, VpnRouter router,
                                   VpnRouter secondaryRouter, NetworkTypeSource networkTypeSource) {
            return new TunnelTransport() {
                @Override
                public void startVpn(VpnServiceCredentials credentials, VpnTunFactory tunFactory) {
                    // The credentials are recorded before the real start runs, so they are kept
                    // even if that start fails.
                    started = credentials;
                    super.startVpn(credentials, tunFactory);
                }
            };
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new PartnerServer("de", "us");
        server.start(0);
        UnifiedSdkProtocol.init(RuntimeEnvironment.getApplication());
        sdk = UnifiedSdkProtocol.getInstance(new ClientInfo("carrier", server.baseUrl()));
        String tunnel = RecordingTunnel.class.getName();
        // openvpn_udp names a class that does not exist, which the invalid-transport test relies
        // on.
        UnifiedSdkProtocol.update(Arrays.asList(new TransportConfig("hydra", tunnel),
                new TransportConfig("openvpn_udp", "no.such.Factory")), new BackendTest.Result<>());
        BackendTest.Result<User> user = new BackendTest.Result<>();
        sdk.getBackend().login(AuthMethod.anonymous(), user);
        // Waits for the login to finish so every test starts with a logged-in user.
        user.get();
        UnifiedSdkProtocol.addVpnStateListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        UnifiedSdkProtocol.removeVpnStateListener(listener);
        // Stops after every test, including those that never connected; stop() asserts success
        // either way.
        stop();
        server.stop();
    }

    private BackendTest.Result<Object> start(String transport) throws InterruptedException {
        BackendTest.Result<Object> started = new BackendTest.Result<>();
        // Every start uses the same config: an openvpn_tcp fallback, country and virtual location
        // "de", and a bypass DNS rule.
        sdk.getVpn().start(new SessionConfig.Builder().withReason("m_ui").withTransport(transport)
                .withTransportFallback(Arrays.asList("openvpn_tcp")).withVirtualLocation("de").withCountry("de")
                .addDnsRule(TrafficRule.Builder.bypass().fromDomains(Arrays.asList("*example.com"))).build(), started);
        return started.get();
    }

    private void stop() throws InterruptedException {
        BackendTest.Result<Object> stopped = new BackendTest.Result<>();
        sdk.getVpn().stop("m_ui", stopped);
        assertNull(stopped.get().error);
    }

    private static <T> T read(java.util.function.Consumer<Callback<T>> call) throws InterruptedException {
        BackendTest.Result<T> result = new BackendTest.Result<>();
        call.accept(result);
        // Blocks until the callback fires and returns only the value, which drops any error.
        return result.get().value;
    }

    @Test
    public void sessionStartsAndStopsSeenByAListener() throws Exception {
        assertNull(start("hydra").error);
        assertEquals(VpnState.CONNECTED, read(UnifiedSdkProtocol::getVpnState));
        stop();
        assertEquals(VpnState.IDLE, read(UnifiedSdkProtocol::getVpnState));
        // The listener is expected to hear exactly these five states, in order, for one start and
        // stop.
        assertEquals(Arrays.asList(VpnState.CONNECTING_CREDENTIALS, VpnState.CONNECTING_VPN, VpnState.CONNECTED,
                VpnState.DISCONNECTING, VpnState.IDLE), states);
    }

    @Test
    public void startBuildsTheTunnelConfigFromRulesCredentialsAndRemoteConfig() throws Exception {
        BackendTest.Result<Object> put = new BackendTest.Result<>();
        // The value stored under "config" on the backend is expected to appear in the tunnel
        // config as mtu.
        sdk.getBackend().putRequest("config", Collections.singletonMap("mtu", "1400"), put);
        put.get();
        BackendTest.Result<Object> started = new BackendTest.Result<>();
        sdk.getVpn().start(new SessionConfig.Builder().withTransport("hydra").withCountry("us")
                .addDnsRule(TrafficRule.Builder.bypass().fromDomains(Arrays.asList("*one.test", "*two.test")))
                .addDnsRule(TrafficRule.Builder.bypass().fromDomains(Arrays.asList("*three.test"))).build(), started);
        assertNull(started.get().error);
        assertEquals(VpnState.CONNECTED, read(UnifiedSdkProtocol::getVpnState));
        PartnerApiCredentials credentials = RecordingTunnel.started.credentials;
        // Paths below use backslash as the separator between JSON levels.
        JsonPatchHelper config = new JsonPatchHelper(RecordingTunnel.started.config);
        assertEquals(credentials.getUsername(), config.get("modules\\tranceport\\auth_string"));
        assertEquals(credentials.getPassword(), config.get("modules\\tranceport\\hash"));
        JSONArray rules = (JSONArray) config.get("modules\\viper\\dns-proxy\\proxy-rules");
        assertEquals("bypass", rules.getJSONObject(0).get("type"));
        // The domains of both bypass rules are merged into one file, one per line, in the order
        // they were added.
        assertEquals(Arrays.asList("*one.test", "*two.test", "*three.test"),
                Files.readAllLines(((File) rules.getJSONObject(0).get("file")).toPath()));
        // The last proxy rule is the default, which sends the remaining traffic through the VPN.
        assertEquals("{\"default\":1,\"type\":\"vpn\"}", rules.getJSONObject(rules.length() - 1).toString());
        assertEquals("1400", config.get("mtu"));
    }

    @Test
    public void secondStartWhileStartedIsRefused() throws Exception {
        start("hydra");
        // A second start while connected fails with WrongStateException and leaves the session
        // connected.
        assertTrue(start("hydra").error instanceof WrongStateException);
        assertEquals(VpnState.CONNECTED, read(UnifiedSdkProtocol::getVpnState));
    }

    @Test
    public void transportThatCantBeBuiltOrIsUnknownFails() throws Exception {
        // One transport is configured but can't be built and the other is not configured; both
        // fail the same way and leave the state IDLE.
        assertTrue(start("openvpn_udp").error instanceof InvalidTransportException);
        assertTrue(start("wireguard").error instanceof InvalidTransportException);
        assertEquals(VpnState.IDLE, read(UnifiedSdkProtocol::getVpnState));
    }

    @Test
    public void statusCountersAndTransportNotificationsOfASession() throws Exception {
        List<String> heard = new ArrayList<>();
        TrafficListener traffic = (rx, tx) -> heard.add(rx + "/" + tx);
        VpnCallback calls = data -> heard.add(((Bundle) data).getString("k"));
        UnifiedSdkProtocol.addTrafficListener(traffic);
        UnifiedSdkProtocol.addVpnCallListener(calls);
        BackendTest.Result<VpnTrafficEvent> event = new BackendTest.Result<>();
        // Traffic events also go out on the core event bus, and this subscriber captures the first
        // one.
        SdkCore.getInstance().eventBus.subscribe(heardEvent -> {
            if (heardEvent instanceof VpnTrafficEvent) event.success((VpnTrafficEvent) heardEvent);
        });
        start("hydra");
        assertEquals(0L, read(UnifiedSdkProtocol::getTrafficStats).rx);
        // The current delegate of the switching transport is used to fire notifications as if they
        // came from the tunnel.
        VpnTransport tunnel = ((SwitchableTransport) SdkCore.getInstance().serviceControl.transport).currentTransport;
        tunnel.notifyTrafficUpdated(5, 7);
        Bundle data = new Bundle();
        data.putString("k", "call");
        tunnel.notifyVpnCall(data);
        assertEquals(7L, read(UnifiedSdkProtocol::getTrafficStats).tx);
        assertEquals(Arrays.asList("5/7", "call"), heard);
        // get() waits for the event; value is then read straight from the result.
        assertEquals("5/7", event.get().value.rx + "/" + event.value.tx);
        assertEquals(VpnState.CONNECTED, read(UnifiedSdkProtocol::getStatus).state);
        ConnectionStatus status = read(UnifiedSdkProtocol::getConnectionStatus);
        assertEquals(PartnerServer.VPN_SERVER, status.getSuccessInfo().get(0).ip);
        // The status is expected to carry the very attempt id the service control holds.
        assertSame(SdkCore.getInstance().serviceControl.connectionState.attemptId, status.getConnectionAttemptId());
        UnifiedSdkProtocol.removeTrafficListener(traffic);
        UnifiedSdkProtocol.removeVpnCallListener(calls);
        tunnel.notifyTrafficUpdated(9, 9);
        tunnel.notifyVpnCall(data);
        read(UnifiedSdkProtocol::getTrafficStats);
        // Only the two notifications sent before the listeners were removed are counted.
        assertEquals(2, heard.size());
    }

    @Test
    public void instancesByNameWithDefaults() throws Exception {
        assertSame(sdk, UnifiedSdkProtocol.getInstance());
        // A named instance reuses the default instance's client info and is cached under its name
        // until cleared.
        UnifiedSdk other = UnifiedSdkProtocol.getInstance("other");
        assertSame(sdk.clientInfo, other.clientInfo);
        assertSame(other, UnifiedSdkProtocol.getInstance("other"));
        UnifiedSdkProtocol.clearInstance("other");
        assertNotSame(other, UnifiedSdkProtocol.getInstance("other"));
        // A background-mode instance calls back off the main thread.
        UnifiedSdkConfig config = UnifiedSdkConfig.newBuilder().callbackMode(UnifiedSdkConfig.CallbackMode.BACKGROUND).build();
        List<Looper> loopers = new ArrayList<>();
        BackendTest.Result<Object> stopped = new BackendTest.Result<Object>() {
            public void complete() { loopers.add(Looper.myLooper()); super.complete(); }
        };
        UnifiedSdkProtocol.getInstance("bg", sdk.clientInfo, config).getVpn().stop("m_ui", stopped);
        stopped.get();
        assertNotSame(Looper.getMainLooper(), loopers.get(0));
        // Clearing all instances means the next lookup, even by the same client info, builds a new
        // instance.
        UnifiedSdkProtocol.clearInstances();
        assertNotSame(sdk, UnifiedSdkProtocol.getInstance(sdk.clientInfo));
    }

    @Test
    public void vpnPermissionGrantedOrNot() throws Exception {
        // Robolectric's VpnService.prepare has a consent dialog to show until told otherwise.
        assertFalse(VpnPermissions.granted());
        BackendTest.Result<Object> request = new BackendTest.Result<>();
        VpnPermissions.request(request);
        assertTrue(request.get().error instanceof VpnPermissionNotGrantedExeption);
        // A null prepare result means the app already holds consent, so the check passes and a new
        // request succeeds.
        ShadowVpnService.setPrepareResult(null);
        assertTrue(VpnPermissions.granted());
        request = new BackendTest.Result<>();
        VpnPermissions.request(request);
        assertNull(request.get().error);
    }
}
