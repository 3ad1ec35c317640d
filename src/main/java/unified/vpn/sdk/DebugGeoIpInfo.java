package unified.vpn.sdk;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Model represented Geo ip credentials of user
 */
public class DebugGeoIpInfo {

    /**
     * These fields are filled only by JSON mapping under the keys shown. There are no setters or
     * constructor, so a getter returns null when its key is absent.
     */
    @SerializedName("debug_geoip_region")
    private String region;

    @SerializedName("debug_geoip_state")
    private String state;

    @SerializedName("debug_geoip_country")
    private String country;

    /**
     * region IP of user
     *
     * @return - region of location ip
     */
    @Nullable
    public String getRegion() {
        return region;
    }

    /**
     * value of state server ip
     *
     * @return - current state
     */
    @Nullable
    public String getState() {
        return state;
    }

    /**
     * value of country server ip
     *
     * @return - current country
     */
    @Nullable
    public String getCountry() {
        return country;
    }
}
