package unified.vpn.sdk;

import android.content.Context;

import bolts.Task;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import bolts.TaskCompletionSource;

/**
 * Core of the backend: its client info, the store that keeps the token, and the API client,
 * built on first use.
 */
public class BackendCore {
    public final ClientInfo clientInfo;
    public final KeyValueStorage storage;
    /** Runs the backend's steps. */
    public final Executor executor;
    public final Gson gson;
    /** Where the access token is kept; one per carrier. */
    public final String tokenKey;
    private ApiRequestClient client;

    public BackendCore(Context context, ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        this.storage = new KeyValueStorage(context);
        this.executor = Task.BACKGROUND_EXECUTOR;
        this.gson = new Gson();
        this.tokenKey = "unified:backend:token:" + clientInfo.getCarrierId();
    }

    /** The task of the ready API client. */
    public Task<ApiRequestClient> clientTask() {
        return Task.call(() -> {
            synchronized (this) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    HttpClientConfigurer.EMPTY.configure(builder);
                    client = new ApiRequestClient(clientInfo.getBaseUrl(), new OkHttpClient(builder), storage, tokenKey);
                }
                return client;
            }
        }, executor);
    }

    /** Sends one request through the ready client; the task holds the answer's JSON text. */
    public Task<String> send(String path, String method, Map params) {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        clientTask().continueWith(new TaskContinuation(path, method, params, new ApiResponseCallback() {
            @Override
            public void onSuccess(String body) {
                source.setResult(body);
            }

            @Override
            public void onFailure(VpnException e) {
                source.setError(e);
            }
        }, 1), executor, null);
        return source.getTask();
    }
}
