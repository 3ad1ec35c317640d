package com.google.android.gms.ads.initialization;

/**
 * Part of the ad service stand-in (see MobileAds): told when initialisation is complete.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
