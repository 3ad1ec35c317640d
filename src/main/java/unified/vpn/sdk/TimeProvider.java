package unified.vpn.sdk;

/**
 * Supplies the current time.
 */
public interface TimeProvider {
    /**
     * Shared default instance taken from Defaults.
     */
    TimeProvider DEFAULT = Defaults.DefaultTimeProvider.INSTANCE;

    /**
     * Return the current time.
     *
     * @return current time
     */
    long provide();
}
