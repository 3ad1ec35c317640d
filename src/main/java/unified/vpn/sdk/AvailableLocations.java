/*
 * Gson-mapped holder for the JSON "locations" array, which its getter returns as is.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableLocations {
    @SerializedName("locations")
    private List<Location> locations;

    public List<Location> getLocations() {
        return locations;
    }
}
