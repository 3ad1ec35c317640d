package com.google.android.gms.ads.initialization;

/**
 * Part of the ad service stand-in (see MobileAds): the state of an initialised ad service.
 */
public interface InitializationStatus {
}
