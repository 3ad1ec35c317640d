package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * The traffic the subscriber has used and may use, in bytes; the limit means nothing when unlimited.
 */
public class RemainingTraffic {

    @SerializedName("unlimited")
    private boolean unlimited;

    @SerializedName("traffic_used")
    private long trafficUsed;

    @SerializedName("traffic_limit")
    private long trafficLimit;

    public boolean isUnlimited() {
        return unlimited;
    }

    public long getTrafficUsed() {
        return trafficUsed;
    }

    public long getTrafficLimit() {
        return trafficLimit;
    }
}
