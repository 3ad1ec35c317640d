package app.vpn.tasks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class EmptyRunnable implements Runnable {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public void run() {
        // Only reads a static field of the receiver; does nothing else.
        int value = AlarmManagerSchedulerBroadcastReceiver.aux;
    }
}
