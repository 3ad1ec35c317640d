package unified.vpn.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

public final class HttpClientFactory {

    /**
     * Settings of a client for the SDK's own checks. The router and flag leave them as they are:
     * this client's calls have no socket hook to route.
     */
    @NonNull
    public static OkHttpClient.Builder newBuilder(@NonNull Context context, @NonNull VpnRouter router, boolean flag) {
        return new OkHttpClient.Builder();
    }
}
