package http;

import java.util.concurrent.TimeUnit;

import httpcall.RequestHandler;

/**
 * Stand-in for the HTTP client library the SDK bundles: a small client on HttpURLConnection.
 * Settings are fixed once built; each call is made by a RequestHandler.
 */
public class HttpClientSettings {
    public final long connectTimeoutMs;
    public final long readTimeoutMs;

    public HttpClientSettings(Builder builder) {
        this.connectTimeoutMs = builder.connectTimeoutMs;
        this.readTimeoutMs = builder.readTimeoutMs;
    }

    public RequestHandler newCall(HttpRequest request) {
        return new RequestHandler(this, request);
    }

    public static class Builder {
        long connectTimeoutMs = 10000L;
        long readTimeoutMs = 10000L;

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            connectTimeoutMs = unit.toMillis(timeout);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            readTimeoutMs = unit.toMillis(timeout);
            return this;
        }
    }
}
