/*
 * Runnable whose run does nothing; INSTANCE is a single shared copy.
 */
package app.vpn.tasks;

public final class EmptyRunnable implements Runnable {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public void run() {
    }
}
