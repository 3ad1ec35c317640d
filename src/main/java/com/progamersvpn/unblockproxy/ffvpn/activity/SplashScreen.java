/*
 * Shows the splash layout while an anonymous login runs. SplashLoginCallback receives this screen,
 * and onLoggedIn opens the get-started screen.
 */
package com.progamersvpn.unblockproxy.ffvpn.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.progamersvpn.unblockproxy.ffvpn.MainApplication;
import com.progamersvpn.unblockproxy.ffvpn.R;

import app.callbacks.SplashLoginCallback;
import unified.vpn.sdk.AuthMethod;

/**
 * Launcher screen: signs in anonymously, then moves on to the get-started screen.
 */
public class SplashScreen extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MainApplication.vpnSdk.getBackend().login(AuthMethod.anonymous(), new SplashLoginCallback(this));
    }

    public void onLoggedIn() {
        startActivity(new Intent(this, GetStartedActivity.class));
        // Finishing takes the splash off the back stack, so Back from the next screen does not
        // come here.
        finish();
    }
}
