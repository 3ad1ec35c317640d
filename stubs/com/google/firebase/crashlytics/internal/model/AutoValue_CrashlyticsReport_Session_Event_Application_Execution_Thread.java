package com.google.firebase.crashlytics.internal.model;

/** Stand-in for the crash-report model's thread: its name, importance and stack frames. */
public final class AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread {
    public final String name;
    public final int importance;
    public final ImmutableList<Frame> frames;

    /** The last argument is left by the build and is not used. */
    public AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread(String name, int importance, ImmutableList<Frame> frames, Object unused) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
