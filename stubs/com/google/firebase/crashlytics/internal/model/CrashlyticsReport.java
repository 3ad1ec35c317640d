package com.google.firebase.crashlytics.internal.model;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stand-in for the crash-report model's root: the threads and the binary images of a crash. */
public final class CrashlyticsReport {
    /** Charset of the report's text, uuid bytes included. */
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    public final ImmutableList<AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread> threads;
    public final ImmutableList<AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage> binaries;

    public CrashlyticsReport(ImmutableList<AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread> threads, ImmutableList<AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage> binaries) {
        this.threads = threads;
        this.binaries = binaries;
    }
}
