/*
 * Tests the captive-portal check, how network changes are handed on, and what adapters call on a
 * bound control service, all under Robolectric. check() points the global captive_portal_server
 * setting at a loopback HTTP server, runs a VpnServiceTask with the default checker, and returns
 * the error its callback task ends with. The other tests send one offline ConnectionInfo through
 * the adapters and record calls through a proxy service.
 */
package unified.vpn.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;

import app.core.VpnServiceTask;
import app.eventstore.CodecAdapter;
import app.vpn.tasks.DispatchAdapter;
import app.vpn.tasks.ListenerAdapter;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkControlTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the check against a loopback server answering with the status; null when it completed. */
    private Exception check(int status) throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the setting is written.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/generate_204", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        // Stored as host:port, so the checker is expected to fetch /generate_204 from the loopback
        // server.
        Settings.Global.putString(context.getContentResolver(), "captive_portal_server", "127.0.0.1:" + server.getAddress().getPort());
        BoltsExtensions.CompletableCallbackTask callback = new BoltsExtensions.CompletableCallbackTask();
        new VpnServiceTask(new DefaultCaptivePortalChecker(context), context, new VpnRouter() {
        }, callback, new Bundle()).call();
        // The server is stopped only after the wait, so the request is answered first.
        callback.getTask().waitForCompletion();
        server.stop(0);
        return callback.getTask().getError();
    }

    @Test
    public void captivePortalCheckCompletesOnlyWithoutAPortal() throws Exception {
        // A 204 means no portal and the task completes, while a 200 is expected to end in an
        // error.
        assertNull(check(204));
        assertNotNull(check(200));
    }

    @Test
    public void networkChangesReachMonitorVpnAndCodec() {
        NetworkMonitor monitor = new NetworkMonitor(context);
        ListenerAdapter adapter = new ListenerAdapter(monitor, 0);
        ConnectionInfo offline = new ConnectionInfo(false);
        adapter.onNetworkChange(offline);
        // The info says offline, yet the monitor reports connected until the system's active
        // network is cleared below.
        assertTrue(monitor.current.isConnected());
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        adapter.onNetworkChange(offline);
        assertFalse(monitor.current.isConnected());

        // Runnable::run runs each hand-off on the calling thread, so the field is already set when
        // the next line checks it.
        UnifiedVpn vpn = new UnifiedVpn(Runnable::run);
        new DispatchAdapter(vpn, 0).onNetworkChange(offline);
        assertSame(offline, vpn.network);
        assertFalse(CodecAdapter.ADAPTER_0.isConnected(offline));
        assertTrue(CodecAdapter.ADAPTER_0.isConnected(new ConnectionInfo(true)));
    }

    @Test
    public void boundServiceGetsTheListenersInOrderThenIdle() throws Exception {
        List<Object> calls = new ArrayList<>();
        // The service records the listener each call hands it, or the name of a call with none.
        IVpnControlService service = (IVpnControlService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IVpnControlService.class}, (proxy, method, args) -> calls.add(args == null ? method.getName() : args[0]));
        List<VpnState> states = new ArrayList<>();
        VpnStateListener stateListener = new VpnStateListener() {
            public void vpnStateChanged(VpnState state) {
                states.add(state);
            }

            public void vpnError(VpnException e) {
            }
        };
        TrafficListener traffic = (rx, tx) -> { };
        VpnCallback call = data -> { };
        ConnectionListener network = info -> { };
        RemoteVpn remote = new RemoteVpn(Runnable::run, stateListener, traffic, call, network);
        // Binding is expected to register the four listeners in constructor order and report IDLE
        // exactly once.
        new DispatchAdapter(remote, 0).call(service);
        assertFalse(remote.unbound);
        assertEquals(Arrays.asList(stateListener, traffic, call, network), calls);
        assertEquals(Arrays.asList(VpnState.IDLE), states);

        CodecAdapter.ADAPTER_0.call(service);
        // Calls without arguments are recorded by method name, so the codec adapter's call is the
        // fifth entry, at index 4.
        assertEquals("resetScannedConnectionsCount", calls.get(4));
        assertEquals("iVpnControlService is null",
                assertThrows(NullPointerException.class, () -> CodecAdapter.ADAPTER_0.call(null)).getMessage());
    }
}
