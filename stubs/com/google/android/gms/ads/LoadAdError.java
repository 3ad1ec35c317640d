package com.google.android.gms.ads;

/**
 * Part of the ad service stand-in (see MobileAds): the error of a failed ad load.
 */
public class LoadAdError {
}
