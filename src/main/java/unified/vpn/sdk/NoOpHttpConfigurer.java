package unified.vpn.sdk;

import androidx.annotation.NonNull;

import http.HttpClientSettings;

/**
 * Leaves the HTTP client as built.
 */
public final class NoOpHttpConfigurer implements HttpClientConfigurer {

    public static final NoOpHttpConfigurer INSTANCE = new NoOpHttpConfigurer();

    @Override
    public void configure(@NonNull HttpClientSettings.Builder builder) {
    }
}
