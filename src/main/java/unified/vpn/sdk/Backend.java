package unified.vpn.sdk;

import android.os.Bundle;

import java.util.Map;

/**
 * Operations report through callbacks; isLoggedIn and getAccessToken also have synchronous forms
 * that return directly.
 */
public interface Backend {

    /**
     * Get the current user.
     *
     * @param callback result callback
     */
    void currentUser(Callback<User> callback);

    /**
     * Check if the backend is logged in.
     */
    boolean isLoggedIn();

    /**
     * Check if the backend is logged in asynchronously.
     *
     * @param callback result callback.
     */
    void isLoggedIn(Callback<Boolean> callback);

    /**
     * Login to backend.
     */
    void login(AuthMethod authMethod, Callback<User> callback);

    /**
     * Same as the login above, with extra parameters carried in extras.
     */
    void login(AuthMethod authMethod, Bundle extras, Callback<User> callback);

    /**
     * Logout from backend.
     */
    void logout(CompletableCallback callback);

    /**
     * Delete the existing purchase from the backend.
     *
     * @param purchaseId the purchase identifier.
     * @param callback   result callback.
     */
    void deletePurchase(int purchaseId, CompletableCallback callback);

    /**
     * Report the complete purchase to the backend.
     *
     * @param productId id of the product
     * @param data      purchase data
     * @param callback  result callback.
     */
    void purchase(String productId, String data, CompletableCallback callback);

    /**
     * Report the complete purchase to the backend.
     *
     * @param data     purchase data
     * @param callback result callback.
     */
    void purchase(String data, CompletableCallback callback);

    /**
     * Fetch the remainign traffic from the backend
     *
     * @param callback result callback.
     */
    void remainingTraffic(Callback<RemainingTraffic> callback);

    /**
     * Fetch the remote configuration from the backend
     *
     * @param callback result callback.
     */
    void remoteConfig(Callback<RemoteConfig> callback);

    /**
     * Get the auth token from the backend.
     */
    String getAccessToken();

    /**
     * Fetch the auth token form the backend asynchronously.
     *
     * @param callback result callback.
     */
    void getAccessToken(Callback<String> callback);

    /**
     * Get list of countries by type.
     *
     * @param type     connection protocol type
     * @param callback result callback.
     */
    void countries(ConnectionType type, Callback<AvailableCountries> callback);

    /**
     * Get all available countries.
     *
     * @param callback result callback.
     */
    void countries(Callback<AvailableCountries> callback);

    /**
     * Get currently available locations by type.
     *
     * @param type     connection protocol type
     * @param callback result callback.
     */
    void locations(ConnectionType type,
                   Callback<AvailableLocations> callback);

    /**
     * Get VPN server credentials.
     *
     * @param callback result callback.
     */
    void credentials(Callback<PartnerApiCredentials> callback);

    /**
     * Get credentials with specific options.
     *
     * @param credentialsRequest request parameters.
     * @param callback           result callback.
     */
    void credentials(CredentialsRequest credentialsRequest,
                     Callback<PartnerApiCredentials> callback);


    /**
     * Send GET request to backend
     *
     * @param path     requested path for specified backend
     * @param params   request parameters
     * @param callback invoked after request is complete
     */
    public <T> void getRequest(String path,
                               Map<String, String> params,
                               Class<T> type,
                               Callback<T> callback);

    /**
     * Send POST request to backend
     *
     * @param path     requested path for specified backend
     * @param params   request parameters
     * @param callback invoked after request is complete
     */
    public <T> void postRequest(String path,
                                Map<String, String> params,
                                Class<T> type,
                                Callback<T> callback);

    /**
     * Send POST request to backend
     *
     * @param path     requested path for specified backend
     * @param params   request parameters
     * @param callback invoked after request is complete
     */
    public void postRequest(String path,
                            Map<String, String> params,
                            CompletableCallback callback);

    /**
     * Send PUT request to backend
     *
     * @param path     requested path for specified backend
     * @param params   request parameters
     * @param callback invoked after request is complete
     */
    public void putRequest(String path,
                           Map<String, String> params,
                           CompletableCallback callback);

    /**
     * Send DELETE request to backend
     *
     * @param path     requested path for specified backend
     * @param params   request parameters
     * @param callback invoked after request is complete
     */
    public void deleteRequest(String path,
                              Map<String, String> params,
                              CompletableCallback callback);

}
