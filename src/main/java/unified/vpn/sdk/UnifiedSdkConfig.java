package unified.vpn.sdk;

public class UnifiedSdkConfig {

    @u2.AUZ_2("mode")
    private final CallbackMode callbackMode;

    public static UnifiedSdkConfigBuilder newBuilder() {
        return new UnifiedSdkConfigBuilder();
    }

    public CallbackMode getMode() {
        return callbackMode;
    }

    public enum CallbackMode {
        UI, BINDER, BACKGROUND
    }

    /**
     * The mode is copied from the builder once and cannot change afterwards.
     */
    public UnifiedSdkConfig(UnifiedSdkConfigBuilder unifiedSdkConfigBuilder) {
        this.callbackMode = unifiedSdkConfigBuilder.callbackMode;
    }
}
