package com.google.firebase.crashlytics.internal.common;

/**
 * Stand-in for the crash-report sender; DispatchAdapter (type 3) finishes each send: the report
 * file goes once the report was enqueued.
 */
public class SessionReportingCoordinator {
}
