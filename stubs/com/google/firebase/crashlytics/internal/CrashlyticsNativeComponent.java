package com.google.firebase.crashlytics.internal;

/** Stand-in for the crash library's native (NDK) component; the app names no member of it. */
public interface CrashlyticsNativeComponent {
}
