/*
 * Holds the callback mode chosen through its builder; Gson serializes the mode under the name
 * "mode".
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class UnifiedSdkConfig {

    /**
     * The JSON key differs from the field name, so renaming the field does not change the
     * serialized form.
     */
    @SerializedName("mode")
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

    public UnifiedSdkConfig(UnifiedSdkConfigBuilder unifiedSdkConfigBuilder) {
        this.callbackMode = unifiedSdkConfigBuilder.callbackMode;
    }
}
