/*
 * Tests the splash, get-started, main and server-choice screens under Robolectric by clicking
 * their views and checking dialogs, toasts, preferences and the SDK's VPN state, against a local
 * PartnerServer on port 18080 that offers two countries. Before each test the SDK instances are
 * cleared and the application's onCreate runs again, then the VPN is stopped and the backend
 * logged out, so each test starts signed out and idle. Tests that need the network to fail stop
 * the server first. await, vpnState and signIn turn SDK callbacks into blocking calls that spin
 * through waitFor.
 */
package com.progamersvpn.unblockproxy.ffvpn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.progamersvpn.unblockproxy.ffvpn.MainApplication;
import com.progamersvpn.unblockproxy.ffvpn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import partner.PartnerServer;
import unified.vpn.sdk.AuthMethod;
import unified.vpn.sdk.Callback;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.UnifiedSdkProtocol;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;

import static com.progamersvpn.unblockproxy.ffvpn.AppStart.next;
import static com.progamersvpn.unblockproxy.ffvpn.AppStart.pick;
import static com.progamersvpn.unblockproxy.ffvpn.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The four screens, driven through their views against the stand-in partner server. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    /**
     * With countries de and fr, the chooser lists three entries, the best-server entry first.
     */
    private PartnerServer server = new PartnerServer("de", "fr");

    /**
     * The SDK lives as long as the process, and tests share it: each test starts the app's SDK
     * instance afresh, signed out and stopped, and leaves no instance behind.
     */
    @Before
    public void startSignedOutAndStopped() throws Exception {
        // The port is fixed here, while AppStart reads it from partner_base_url.
        server.start(18080);
        UnifiedSdkProtocol.clearInstances();
        // Running onCreate again after the instances are cleared sets up the SDK that the tests
        // reach through MainApplication.vpnSdk.
        RuntimeEnvironment.getApplication().onCreate();
        await(done -> MainApplication.vpnSdk.getVpn().stop("test", done));
        await(done -> MainApplication.vpnSdk.getBackend().logout(done));
    }

    @After
    public void stopAll() throws Exception {
        await(done -> MainApplication.vpnSdk.getVpn().stop("test", done));
        // Cleared after each test, so no SDK instance is carried into the next one.
        UnifiedSdkProtocol.clearInstances();
        stopServer();
    }

    private void stopServer() {
        // The field is set to null after stopping, so a test that already stopped the server
        // doesn't stop it again in stopAll.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Completion and error both end the wait, so a failing stop or logout doesn't fail setup or
     * teardown.
     */
    private static void await(Consumer<CompletableCallback> call) {
        boolean[] done = {false};
        call.accept(new CompletableCallback() {
            public void complete() { done[0] = true; }
            public void error(VpnException e) { done[0] = true; }
        });
        waitFor(() -> done[0]);
    }

    /**
     * Reads the state through a callback and blocks in waitFor until it arrives; a failed read
     * throws AssertionError.
     */
    private static VpnState vpnState() {
        List<VpnState> state = new ArrayList<>();
        UnifiedSdkProtocol.getVpnState(new Callback<VpnState>() {
            public void success(VpnState result) { state.add(result); }
            public void failure(VpnException e) { throw new AssertionError(e); }
        });
        waitFor(() -> !state.isEmpty());
        return state.get(0);
    }

    /**
     * Signs in before building MainActivity, so the screen starts with a signed-in SDK.
     */
    private static MainActivity signedInMain() {
        signIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void signIn() {
        boolean[] done = {false};
        // Anonymous login against the local server; a failure throws AssertionError in the
        // callback.
        MainApplication.vpnSdk.getBackend().login(AuthMethod.anonymous(), new Callback() {
            public void success(Object user) { done[0] = true; }
            public void failure(VpnException e) { throw new AssertionError(e); }
        });
        waitFor(() -> done[0]);
    }

    private static AlertDialog waitForErrorDialog() {
        // ProgressDialog is a subclass of AlertDialog, so a progress dialog shown while loading is
        // skipped and the wait goes on for the error dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void splashSignsInAndOpensGetStarted() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Signing in at the splash opens GetStartedActivity, sets isfirsttime in the splash's
        // preferences and finishes the splash.
        assertTrue(next(splash) instanceof GetStartedActivity);
        assertTrue(splash.getSharedPreferences("whatsapp_pref", 0).getBoolean("isfirsttime", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSignInFailureDialogExits() throws Exception {
        stopServer();
        // With the server stopped, sign-in fails: the splash shows a Network error dialog with a
        // message, OK finishes it, and the flag is never written.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AlertDialog dialog = waitForErrorDialog();
        assertEquals("Network error", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).getMessage().toString().isEmpty());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        assertFalse(splash.getSharedPreferences("whatsapp_pref", 0).contains("isfirsttime"));
    }

    @Test
    public void getStartedShowsNativeAdAndOpensMain() throws Exception {
        GetStartedActivity getStarted = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        FrameLayout nativeTop = getStarted.findViewById(R.id.nativeTop);
        // The native ad view is added in the background; once it is there, its headline reads
        // House ad and its advertiser field is hidden.
        waitFor(() -> nativeTop.getChildCount() == 1);
        assertEquals("House ad", ((TextView) nativeTop.findViewById(R.id.nativeHeadline)).getText().toString());
        assertEquals(View.GONE, nativeTop.findViewById(R.id.nativeAdvertiser).getVisibility());
        getStarted.findViewById(R.id.getStartedButton).performClick();
        assertTrue(next(getStarted) instanceof MainActivity);
    }

    @Test
    public void mainSignsInOpensDrawerAndReportsTraffic() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isActive);
        // This screen is built signed out and signs in by itself, which the Signed in toast
        // announces.
        waitFor(() -> ShadowToast.showedToast("Signed in"));
        // The traffic was asked for before the sign-in came back.
        assertEquals("Remaining traffic unknown", main.binding.mainContent.statusText.getText().toString());
        main.binding.mainContent.menuButton.performClick();
        // The menu button makes the drawer layout's second child visible.
        assertEquals(View.VISIBLE, main.binding.drawerLayout.getChildAt(1).getVisibility());
        // The failed traffic request (HTTP 401, signed out) shows the screen's error dialog.
        AlertDialog dialog = waitForErrorDialog();
        assertEquals("Network error", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("401"));
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Confirming the error dialog closes it and finishes the screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainSignInFailureShowsNetworkError() throws Exception {
        stopServer();
        // With the server stopped, the screen's own sign-in fails with a Network error dialog, and
        // its OK also finishes the screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = waitForErrorDialog();
        assertEquals("Network error", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void connectThenDisconnect() throws Exception {
        MainActivity main = signedInMain();
        // The name is cleared, so the assertion below shows that connecting with no country chosen
        // fills in Best server.
        main.binding.mainContent.serverNameText.setText("");
        main.binding.mainContent.connectButton.performClick();
        waitFor(() -> vpnState() == VpnState.CONNECTED);
        assertEquals("Best server", main.binding.mainContent.serverNameText.getText().toString());
        // A second click on the same button disconnects, back to IDLE.
        main.binding.mainContent.connectButton.performClick();
        waitFor(() -> vpnState() == VpnState.IDLE);
    }

    @Test
    public void connectWhileSignedOutAndOfflineFails() throws Exception {
        stopServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Signed out and offline, connect first tries to sign in, shown by one toast, then gives
        // up with another, and the VPN stays idle.
        main.binding.mainContent.connectButton.performClick();
        waitFor(() -> ShadowToast.showedToast("Not signed in yet, signing in"));
        waitFor(() -> ShadowToast.showedToast("Could not connect"));
        assertEquals(VpnState.IDLE, vpnState());
    }

    @Test
    public void pickedCountryReconnectsWhenConnected() throws Exception {
        MainActivity main = signedInMain();
        main.binding.mainContent.connectButton.performClick();
        waitFor(() -> vpnState() == VpnState.CONNECTED);
        // Position 1 is the first country after the best-server entry, here de shown as Germany;
        // since the VPN is connected, picking it reconnects.
        pick(main, 1);
        assertEquals("Germany", main.binding.mainContent.serverNameText.getText().toString());
        assertEquals("de", main.selectedCountry);
        assertTrue(ShadowToast.showedToast("Reconnecting to the chosen server"));
        // The wait ends only when the status no longer reads Reconnecting…, so the reconnect has
        // finished, not just begun.
        waitFor(() -> vpnState() == VpnState.CONNECTED && !"Reconnecting…".contentEquals(main.binding.mainContent.statusText.getText()));
    }

    @Test
    public void bestServerPickedWhileSignedOutAndIdleDoesNotReconnect() throws Exception {
        stopServer(); // keeps the screen signed out
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.mainContent.serverNameText.setText("");
        main.binding.mainContent.serverButton.performClick();
        // The chooser is never built: main gets the result directly, with an empty My_Country_data
        // extra.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // Offline the list can't load: the result is the one its best-server entry gives.
        shadowOf(main).callOnActivityResult(shadowOf(main).getNextStartedActivityForResult().requestCode,
                Activity.RESULT_OK, new Intent().putExtra("My_Country_data", ""));
        ShadowLooper.idleMainLooper();
        // An empty country shows Best server and, while signed out and idle, starts no reconnect.
        assertEquals("Best server", main.binding.mainContent.serverNameText.getText().toString());
        assertEquals("", main.selectedCountry);
        assertFalse(ShadowToast.showedToast("Reconnecting to the chosen server"));
        assertEquals(VpnState.IDLE, vpnState());
    }

    @Test
    public void serverListRefreshesAndShowsNativeAd() throws Exception {
        signIn();
        ChooseServerActivity chooser = Robolectric.buildActivity(ChooseServerActivity.class, new Intent()).setup().get();
        ListView list = chooser.findViewById(R.id.serverList);
        FrameLayout nativeTop = chooser.findViewById(R.id.nativeTop);
        // The list and the native ad both load in the background, so the wait covers both.
        waitFor(() -> list.getCount() == 3 && nativeTop.getChildCount() == 1);
        assertEquals("Best server", list.getItemAtPosition(0));
        chooser.findViewById(R.id.refreshButton).performClick();
        assertEquals("Refreshing the server list", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.refreshProgress).getVisibility());
        // Advancing the main looper's clock by 2000 ms lets the refresh finish and hide its
        // progress view.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, chooser.findViewById(R.id.refreshProgress).getVisibility());
    }
}
