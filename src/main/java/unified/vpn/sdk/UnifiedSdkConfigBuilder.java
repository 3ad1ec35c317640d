package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Builds a {@link UnifiedSdkConfig}; callbacks come on the UI thread unless a mode says otherwise.
 */
public class UnifiedSdkConfigBuilder {
    public UnifiedSdkConfig.CallbackMode callbackMode = UnifiedSdkConfig.CallbackMode.UI;

    public UnifiedSdkConfigBuilder callbackMode(@NonNull UnifiedSdkConfig.CallbackMode callbackMode) {
        this.callbackMode = callbackMode;
        return this;
    }

    public UnifiedSdkConfig build() {
        return new UnifiedSdkConfig(this);
    }
}
