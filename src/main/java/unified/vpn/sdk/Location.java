package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * One place to connect to: its country code and the VPN server that serves it.
 */
public class Location {

    @SerializedName("country")
    private String country;

    @SerializedName("server")
    private String server;

    public String getCountry() {
        return country;
    }

    public String getServer() {
        return server;
    }
}
