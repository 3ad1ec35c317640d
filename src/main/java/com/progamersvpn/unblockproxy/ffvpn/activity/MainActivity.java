package com.progamersvpn.unblockproxy.ffvpn.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.MobileAds;
import com.progamersvpn.unblockproxy.ffvpn.MainApplication;
import com.progamersvpn.unblockproxy.ffvpn.R;
import com.progamersvpn.unblockproxy.ffvpn.databinding.ActivityMainBinding;

import app.callbacks.DrawerOpenClickListener;
import app.callbacks.LoginCallback;
import app.callbacks.LoginResultCallback;
import app.callbacks.LoginStateCallback;
import app.callbacks.MainAdInitListener;
import app.callbacks.MainBackDialogListener;
import app.callbacks.MainConnectClickListener;
import app.callbacks.TrafficCallback;
import app.callbacks.VpnLoginCallback;
import app.ui.BaseActivity;
import app.util.AdHelper;
import app.vpn.tasks.ListenerAdapter;
import results.ResultRelay;
import unified.vpn.sdk.AuthMethod;
import unified.vpn.sdk.UnifiedSdkProtocol;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;
import unified.vpn.sdk.VpnStateListener;

/**
 * Main screen: the chosen server, the VPN state, connect and disconnect, the drawer.
 */
public class MainActivity extends BaseActivity implements VpnStateListener {
    /** The country code that the connect path uses; "" is the best server. */
    public String selectedCountry = "";
    public String selectedCountryName;
    public String selectedCountryCode;
    public boolean isActive;
    public ResultRelay activityLauncher;
    public ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.drawerLayout);
        // Results come back through the relay to whichever listener the last launch installed.
        activityLauncher = new ResultRelay();
        activityLauncher.resultLauncher = registerForActivityResult(new ListenerAdapter(activityLauncher, 0));
        MobileAds.initialize(this, MainAdInitListener.INSTANCE);
        AdHelper.loadInterstitialAd(this);
        MainApplication.vpnSdk.getBackend().isLoggedIn(new LoginStateCallback(this));
        MainApplication.vpnSdk.getBackend().remainingTraffic(new TrafficCallback(this));
        binding.mainContent.menuButton.setOnClickListener(new DrawerOpenClickListener(this));
        binding.mainContent.connectButton.setOnClickListener(new MainConnectClickListener(this));
        binding.mainContent.serverButton.setOnClickListener(v -> MainApplication.vpnSdk.getBackend().isLoggedIn(new LoginResultCallback(this)));
        UnifiedSdkProtocol.addVpnStateListener(this);
    }

    @Override
    protected void onDestroy() {
        UnifiedSdkProtocol.removeVpnStateListener(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    /** Connects to the selected country once the sign-in state is known. */
    public static void updateState(MainActivity activity) {
        MainApplication.vpnSdk.getBackend().isLoggedIn(new VpnLoginCallback(activity));
    }

    /** Signs in anonymously behind a progress dialog. */
    public static void startLogin(MainActivity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.signingin));
        progressDialog.show();
        MainApplication.vpnSdk.getBackend().login(AuthMethod.anonymous(), new LoginCallback(activity, progressDialog));
    }

    /** Shows the error in a dialog whose button leaves the screen, as a failed sign-in does. */
    public void handleVpnError(VpnException e) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.network_error));
        builder.setMessage(e.getMessage());
        builder.setPositiveButton(getString(R.string.ok), new MainBackDialogListener(this));
        builder.create().show();
    }

    /** The remaining traffic can't be read; the status says so. */
    public void onTrafficError() {
        binding.mainContent.statusText.setText(R.string.trafficerror);
    }

    /** The status shows each new state, which ends a "reconnecting" status too. */
    @Override
    public void vpnStateChanged(VpnState state) {
        binding.mainContent.statusText.setText(state.name());
    }

    /** Errors reach the screen through the callbacks of the calls that met them. */
    @Override
    public void vpnError(VpnException e) {
    }

    public void onCountrySelected() {
        selectedCountry = selectedCountryCode;
    }
}
