package unified.vpn.sdk;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * VPN credentials from the partner API: the account to sign in to the VPN server with, the server
 * to reach, and an optional config.
 */
public class PartnerApiCredentials {

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    @SerializedName("server")
    private String server;

    @SerializedName("config")
    private PartnerApiConfig config;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getServer() {
        return server;
    }

    @Nullable
    public PartnerApiConfig getConfig() {
        return config;
    }
}
