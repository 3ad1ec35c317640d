package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The country codes the partner API has VPN servers in, e.g. "us".
 */
public class AvailableCountries {

    @SerializedName("countries")
    private List<String> countries;

    public List<String> getCountries() {
        return countries;
    }
}
