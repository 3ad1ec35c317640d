package app.splash;

/**
 * Listener of the splash screen; it asks nothing of its implementations.
 */
public interface SplashCallback {
}
