package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Who the app is to the partner API: its carrier id and the API's base URL (an app setting).
 */
public class ClientInfo {
    @NonNull
    public final String carrierId;
    @NonNull
    public final String baseUrl;

    public ClientInfo(@NonNull String carrierId, @NonNull String baseUrl) {
        this.carrierId = carrierId;
        this.baseUrl = baseUrl;
    }

    @NonNull
    public String getCarrierId() {
        return carrierId;
    }

    @NonNull
    public String getBaseUrl() {
        return baseUrl;
    }
}
