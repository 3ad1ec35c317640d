package httpcall;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import http.HttpClientSettings;
import http.HttpRequest;

/**
 * Stand-in for the HTTP client library's call: runs one request on HttpURLConnection off the
 * calling thread and reports to a ResponseCallback.
 */
public class RequestHandler {
    public final HttpClientSettings settings;
    public final HttpRequest request;

    public RequestHandler(HttpClientSettings settings, HttpRequest request) {
        this.settings = settings;
        this.request = request;
    }

    public void enqueue(ResponseCallback callback) {
        Thread thread = new Thread(() -> {
            int code;
            String body;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setConnectTimeout((int) settings.connectTimeoutMs);
                connection.setReadTimeout((int) settings.readTimeoutMs);
                connection.setRequestMethod(request.method);
                if (request.body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                code = connection.getResponseCode();
                // An error status has its body on the error stream.
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                connection.disconnect();
            } catch (IOException e) {
                callback.onFailure(e);
                return;
            }
            callback.onResponse(code, body);
        });
        // A pending call does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }
}
