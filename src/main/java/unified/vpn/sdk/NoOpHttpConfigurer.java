/*
 * A shared configurer whose configure hook changes nothing, so the OkHttp builder keeps all it was
 * given.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

/**
 * Leaves the HTTP client as built.
 */
public final class NoOpHttpConfigurer implements HttpClientConfigurer {

    public static final NoOpHttpConfigurer INSTANCE = new NoOpHttpConfigurer();

    @Override
    public void configure(@NonNull OkHttpClient.Builder builder) {
    }
}
