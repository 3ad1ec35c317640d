package unified.vpn.sdk;

import serialization.SerializedKey;

import java.util.List;

public class AvailableLocations {
    /**
     * Filled from the "locations" key; the getter returns this same list, not a copy.
     */
    @SerializedKey("locations")
    private List<Location> locations;

    public List<Location> getLocations() {
        return locations;
    }
}
