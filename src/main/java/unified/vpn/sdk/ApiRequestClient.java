/*
 * Turns a path, an HTTP method and string params into one request: it adds the stored access
 * token, form-encodes everything in key order and sends it asynchronously through OkHttp. The
 * method returns before the answer arrives. The callback then receives the body text on success,
 * or a VpnException on failure.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends requests to the partner API at the client's base URL, signed with the stored token.
 */
public class ApiRequestClient {
    public final String baseUrl;
    public final OkHttpClient httpClient;
    public final KeyValueStorage storage;
    public final String tokenKey;

    public ApiRequestClient(String baseUrl, OkHttpClient httpClient, KeyValueStorage storage, String tokenKey) {
        this.baseUrl = baseUrl;
        this.httpClient = httpClient;
        this.storage = storage;
        this.tokenKey = tokenKey;
    }

    /**
     * GET and DELETE carry the params in the query, other methods in a form body. A status other
     * than 2xx is an error holding the server's answer; an unreachable server is one caused by
     * an IOException.
     */
    public void sendRequest(String path, String method, Map<String, String> params, @NonNull ApiResponseCallback callback) {
        // The TreeMap sorts params by key, so the encoded form has a stable order. A stored token
        // overwrites any access_token the caller passed.
        Map<String, String> all = new TreeMap<>(params);
        String token = storage.getString(tokenKey, null);
        if (token != null) {
            all.put("access_token", token);
        }
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : all.entrySet()) {
                // Keys and values are URL-encoded as UTF-8 and joined with "&". For example, {a=1,
                // b=x y} gives "a=1&b=x+y".
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
        // A slash is added only when the base lacks one. For example, base "api" with path "x" and
        // base "api/" with path "x" both give "api/x".
        String url = (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + path;
        Request.Builder request = new Request.Builder();
        if ("GET".equals(method) || "DELETE".equals(method)) {
            // With no params and no token the query is left off, so no bare "?" is appended.
            request.url(form.length() == 0 ? url : url + "?" + form).method(method, null);
        } else {
            request.url(url).method(method, RequestBody.create(form.toString(), MediaType.get("application/x-www-form-urlencoded")));
        }
        httpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String body;
                try {
                    // Reading the body can fail partway through. Sending that failure to onFailure
                    // gives the callback the same error form as a network failure.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                int code = response.code();
                // Integer division keeps the hundreds digit: 200 and 204 succeed, while 304 and
                // 404 fail.
                if (code / 100 == 2) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(new VpnException("HTTP " + code + " " + body));
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure(new VpnException(e));
            }
        });
    }
}
