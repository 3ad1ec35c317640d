package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/** Stand-in for the transport library's alarm receiver; EmptyRunnable only reads its field. */
public class AlarmManagerSchedulerBroadcastReceiver {
    public static int aux;
}
