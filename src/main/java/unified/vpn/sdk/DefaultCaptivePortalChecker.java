package unified.vpn.sdk;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

/**
 * Checks the network for a captive portal: a host that answers its check URL with 204 lets
 * traffic through; a login page or a redirect in its place is a portal.
 */
public class DefaultCaptivePortalChecker {

    /** Host of the check when the system setting names none. */
    public static final String CAPTIVE_DOMAIN = "connectivitycheck.gstatic.com";

    /** The check URL, on the host that the system's captive_portal_server setting names. */
    @NonNull
    public final String checkUrl;

    public DefaultCaptivePortalChecker(@NonNull Context context) {
        String server = Settings.Global.getString(context.getContentResolver(), "captive_portal_server");
        this.checkUrl = "http://" + (server == null ? CAPTIVE_DOMAIN : server) + "/generate_204";
    }
}
