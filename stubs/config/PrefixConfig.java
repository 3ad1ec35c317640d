package config;

/** Replacement for the address library's prefix settings: which prefix mode is on (none by default). */
public final class PrefixConfig {
    public static int activeMode = 0;

    public static boolean isActive(int mode) {
        return activeMode == mode;
    }
}
