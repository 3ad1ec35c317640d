/*
 * Implements the backend over the partner API as bolts tasks: each operation builds a task source,
 * runs it through the retry service, may parse the answer's JSON text into a result type, then
 * hands the outcome to a callback posted on the main looper. GET requests take their attempts from
 * a LogSettingsObserver, POST, PUT and DELETE from request, and login and logout from other task
 * sources built on this backend. Parsing and delivery continuations run on core's executor.
 * Sign-in state is read from the token in core's storage, with no network call.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import bolts.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.core.LogSettingsObserver;
import app.eventstore.EventQueryMapper;
import app.vpn.tasks.ListenerAdapter;

/**
 * The SDK's backend on the partner API. Each operation is a task that the retry service runs;
 * every callback is delivered on the main looper.
 */
public class PartnerApiBackend implements Backend {
    public final BackendCore core;
    public final RetryService retryService;
    public final Handler mainHandler;

    public PartnerApiBackend(Context context, ClientInfo clientInfo) {
        this.core = new BackendCore(context, clientInfo);
        // Three attempts in all: a fault whose cause is an IOException on attempt 0 or 1 starts
        // another, while on attempt 2 it reaches the callback.
        this.retryService = new RetryService(3);
        // Every callback in this class is posted here, even when the answer is known at once, so
        // callers hear on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /** One attempt of a GET request; the task holds the answer's JSON text. */
    public static Task sendGet(PartnerApiBackend backend, String path, Map params, int attempt) {
        return backend.core.send(path, "GET", params);
    }

    @Override
    public void currentUser(Callback<User> callback) {
        getRequest("user", Collections.emptyMap(), User.class, callback);
    }

    @Override
    public boolean isLoggedIn() {
        // Signed in means only that a token is stored; the token is not checked against the
        // server.
        return getAccessToken() != null;
    }

    @Override
    public void isLoggedIn(Callback<Boolean> callback) {
        // The answer is known at once but still posted, so this callback runs on the main looper
        // like the others.
        mainHandler.post(() -> callback.success(isLoggedIn()));
    }

    @Override
    public void login(AuthMethod authMethod, Callback<User> callback) {
        login(authMethod, new Bundle(), callback);
    }

    @Override
    public void login(AuthMethod authMethod, Bundle extras, Callback<User> callback) {
        // The login task's result goes to the callback as it is, without the JSON mapping that
        // getRequest applies.
        deliver(retryService.run(new EventQueryMapper(this, authMethod, extras)), callback);
    }

    @Override
    public void logout(CompletableCallback callback) {
        // The adapter's type selects nothing in create.
        deliver(retryService.run(new ListenerAdapter(this, 0)), callback);
    }

    @Override
    public void deletePurchase(int purchaseId, CompletableCallback callback) {
        // The id travels as decimal text, so purchase 42 is sent as id=42.
        deleteRequest("purchase", Collections.singletonMap("id", String.valueOf(purchaseId)), callback);
    }

    @Override
    public void purchase(String productId, String data, CompletableCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("data", data);
        postRequest("purchase", params, callback);
    }

    @Override
    public void purchase(String data, CompletableCallback callback) {
        // Posts to the same path as the other purchase, with only the data parameter.
        postRequest("purchase", Collections.singletonMap("data", data), callback);
    }

    @Override
    public void remainingTraffic(Callback<RemainingTraffic> callback) {
        getRequest("traffic", Collections.emptyMap(), RemainingTraffic.class, callback);
    }

    @Override
    public void remoteConfig(Callback<RemoteConfig> callback) {
        getRequest("config", Collections.emptyMap(), RemoteConfig.class, callback);
    }

    /** The stored token, or null when signed out. */
    @Override
    public String getAccessToken() {
        return core.storage.getString(core.tokenKey, null);
    }

    @Override
    public void getAccessToken(Callback<String> callback) {
        // Read on the calling thread before posting, so the callback sees the token as it was at
        // the call.
        String token = getAccessToken();
        mainHandler.post(() -> {
            if (token == null) {
                callback.failure(new VpnException("Not logged in"));
            } else {
                callback.success(token);
            }
        });
    }

    @Override
    public void countries(ConnectionType type, Callback<AvailableCountries> callback) {
        getRequest("countries", Collections.singletonMap("type", type.transportName()), AvailableCountries.class, callback);
    }

    @Override
    public void countries(Callback<AvailableCountries> callback) {
        getRequest("countries", Collections.emptyMap(), AvailableCountries.class, callback);
    }

    @Override
    public void locations(ConnectionType type, Callback<AvailableLocations> callback) {
        getRequest("locations", Collections.singletonMap("type", type.transportName()), AvailableLocations.class, callback);
    }

    /** The server chooses the transport and country. */
    @Override
    public void credentials(Callback<PartnerApiCredentials> callback) {
        postRequest("credentials", Collections.emptyMap(), PartnerApiCredentials.class, callback);
    }

    @Override
    public void credentials(CredentialsRequest credentialsRequest, Callback<PartnerApiCredentials> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", credentialsRequest.transport);
        // A null country is left out of the parameters rather than sent.
        if (credentialsRequest.country != null) {
            params.put("country", credentialsRequest.country);
        }
        postRequest("credentials", params, PartnerApiCredentials.class, callback);
    }

    @Override
    public <T> void getRequest(String path, Map<String, String> params, Class<T> type, Callback<T> callback) {
        // GETs take their attempts from a LogSettingsObserver rather than from request, and the
        // result is then parsed into type.
        deliver(map(retryService.run(new LogSettingsObserver(this, path, params)), type), callback);
    }

    @Override
    public <T> void postRequest(String path, Map<String, String> params, Class<T> type, Callback<T> callback) {
        deliver(map(request(path, "POST", params), type), callback);
    }

    @Override
    public void postRequest(String path, Map<String, String> params, CompletableCallback callback) {
        // Any body of the answer is dropped; the callback learns only success or failure.
        deliver(request(path, "POST", params), callback);
    }

    @Override
    public void putRequest(String path, Map<String, String> params, CompletableCallback callback) {
        deliver(request(path, "PUT", params), callback);
    }

    @Override
    public void deleteRequest(String path, Map<String, String> params, CompletableCallback callback) {
        deliver(request(path, "DELETE", params), callback);
    }

    private Task request(String path, String method, Map<String, String> params) {
        // Each attempt calls core.send anew, so a retry resends the whole request with the same
        // parameters.
        return retryService.run(attempt -> core.send(path, method, params));
    }

    /** The answer's JSON text mapped to type; an error passes on. */
    private Task map(Task task, Class<?> type) {
        return task.continueWith(done -> {
            // Rethrowing keeps the mapped task faulted with the same error, so deliver reports it
            // instead of parsing.
            if (done.isFaulted()) {
                throw done.getError();
            }
            // The earlier task's result must be the answer's JSON text; any other type fails this
            // cast and faults the task.
            return core.gson.fromJson((String) done.getResult(), type);
        }, core.executor, null);
    }

    private void deliver(Task task, @NonNull Callback callback) {
        // The continuation on core's executor only posts; the callback itself runs on the main
        // looper, with any error converted by VpnException.cast.
        task.continueWith(done -> mainHandler.post(() -> {
            if (done.isFaulted()) {
                callback.failure(VpnException.cast(done.getError()));
            } else {
                callback.success(done.getResult());
            }
        }), core.executor, null);
    }

    private void deliver(Task task, @NonNull CompletableCallback callback) {
        // Works like the typed deliver, but success calls complete with no result and failure
        // calls error.
        task.continueWith(done -> mainHandler.post(() -> {
            if (done.isFaulted()) {
                callback.error(VpnException.cast(done.getError()));
            } else {
                callback.complete();
            }
        }), core.executor, null);
    }
}
