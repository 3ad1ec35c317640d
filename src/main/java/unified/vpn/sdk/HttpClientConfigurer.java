package unified.vpn.sdk;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

/**
 * Hook to configure an HTTP client
 */
public interface HttpClientConfigurer {

    /**
     * Shared default instance, for use where no client configuration is needed.
     */
    HttpClientConfigurer EMPTY = NoOpHttpConfigurer.INSTANCE;

    /**
     * Hook to configure the internal HTTP client
     *
     * @param builder The internal builder
     */
    void configure(@NonNull OkHttpClient.Builder builder);
}
