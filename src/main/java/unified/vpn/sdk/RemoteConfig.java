package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The partner API's remote settings for this app, by key.
 */
public class RemoteConfig {

    @SerializedName("config")
    private Map<String, String> config;

    public Map<String, String> getConfig() {
        return config;
    }
}
