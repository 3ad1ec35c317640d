package unified.vpn.sdk;

/**
 * Which apps the tunnel carries. The app sets no policy, so every session carries all apps.
 */
public class AppPolicy {

    public static AppPolicy forAll() {
        return new AppPolicy();
    }
}
