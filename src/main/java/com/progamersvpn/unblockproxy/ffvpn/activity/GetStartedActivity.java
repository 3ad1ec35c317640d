/*
 * Starts the mobile ads SDK, requests one native ad whose listeners receive this activity, and
 * makes the button open MainActivity. Nothing here finishes this screen, so Back from the main
 * screen returns to it.
 */
package com.progamersvpn.unblockproxy.ffvpn.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.progamersvpn.unblockproxy.ffvpn.R;

import app.callbacks.GetStartedAdListener;
import app.callbacks.GetStartedNativeAdListener;
import app.callbacks.StartAdInitListener;
import app.ui.BaseActivity;

/**
 * Shows a native ad above the button that opens the main screen.
 */
public class GetStartedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);
        // Initialization starts before the ad load. The listener singleton receives its
        // completion.
        MobileAds.initialize(this, StartAdInitListener.INSTANCE);
        new AdLoader.Builder(this).forNativeAd(new GetStartedNativeAdListener(this)).withAdListener(new GetStartedAdListener(this)).build().loadAd();
        findViewById(R.id.getStartedButton).setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)));
    }
}
