package unified.vpn.sdk;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Config handed out with VPN credentials.
 */
public class PartnerApiConfig {

    /** Base64 (no padding) of a JSON object merged into the tunnel's config; null when none. */
    @Nullable
    @SerializedName("remote_config")
    public String remoteConfig;
}
