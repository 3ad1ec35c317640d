package http;

/**
 * Stand-in for the HTTP client library's request: url, method and a form body (null for none).
 */
public class HttpRequest {
    public final String url;
    public final String method;
    public final String body;

    public HttpRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
    }

    public static class Builder {
        String url;
        String method = "GET";
        String body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** The body is sent form-encoded; null sends none. */
        public Builder method(String method, String body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
