/*
 * Static entry point that passes each call unchanged to UnifiedSdkStaticImpl. It covers
 * initialization with a context, getting and clearing named or default SDK instances, adding and
 * removing listeners, updating transport and notification configs, asynchronous queries answered
 * through callbacks, and the logging level.
 */
package unified.vpn.sdk;

import android.content.Context;

import java.util.List;

public abstract class UnifiedSdkProtocol {

    public static void init(Context context) {
        UnifiedSdkStaticImpl.init(context);
    }

    /**
     * The getInstance overloads differ only in whether they pass an instance name, client info and
     * config; UnifiedSdkStaticImpl decides what fills in any argument that is left out.
     */
    public static UnifiedSdk getInstance(String instanceName, ClientInfo clientInfo, UnifiedSdkConfig config) {
        return UnifiedSdkStaticImpl.getInstance(instanceName, clientInfo, config);
    }

    public static UnifiedSdk getInstance(String instanceName) {
        return UnifiedSdkStaticImpl.getInstance(instanceName);
    }

    public static UnifiedSdk getInstance(ClientInfo clientInfo, UnifiedSdkConfig config) {
        return UnifiedSdkStaticImpl.getInstance(clientInfo, config);
    }

    public static UnifiedSdk getInstance(ClientInfo clientInfo) {
        return UnifiedSdkStaticImpl.getInstance(clientInfo);
    }

    public static UnifiedSdk getInstance() {
        return UnifiedSdkStaticImpl.getInstance();
    }

    /**
     * Takes the same name that was passed to getInstance; clearInstances forwards with no name at
     * all.
     */
    public static void clearInstance(String instanceName) {
        UnifiedSdkStaticImpl.clearInstance(instanceName);
    }

    public static void clearInstances() {
        UnifiedSdkStaticImpl.clearInstances();
    }

    /**
     * Each add method has a matching remove method that takes the same listener object.
     */
    public static void addVpnStateListener(VpnStateListener listener) {
        UnifiedSdkStaticImpl.addVpnStateListener(listener);
    }

    public static void removeVpnStateListener(VpnStateListener listener) {
        UnifiedSdkStaticImpl.removeVpnStateListener(listener);
    }

    public static void addTrafficListener(TrafficListener listener) {
        UnifiedSdkStaticImpl.addTrafficListener(listener);
    }

    public static void removeTrafficListener(TrafficListener listener) {
        UnifiedSdkStaticImpl.removeTrafficListener(listener);
    }

    public static void addVpnCallListener(VpnCallback listener) {
        UnifiedSdkStaticImpl.addVpnCallListener(listener);
    }

    public static void removeVpnCallListener(VpnCallback listener) {
        UnifiedSdkStaticImpl.removeVpnCallListener(listener);
    }

    /**
     * There are two update overloads: a list of transport configs with a completion callback, and
     * a notification config with no callback.
     */
    public static void update(List<TransportConfig> config, CompletableCallback callback) {
        UnifiedSdkStaticImpl.update(config, callback);
    }

    public static void update(SdkNotificationConfig config) {
        UnifiedSdkStaticImpl.update(config);
    }

    /**
     * The query methods return nothing directly; each result reaches the given callback.
     */
    public static void getStatus(Callback<SessionInfo> callback) {
        UnifiedSdkStaticImpl.getStatus(callback);
    }

    public static void getTrafficStats(Callback<TrafficStats> callback) {
        UnifiedSdkStaticImpl.getTrafficStats(callback);
    }

    public static void getVpnState(Callback<VpnState> callback) {
        UnifiedSdkStaticImpl.getVpnState(callback);
    }

    public static void getConnectionStatus(Callback<ConnectionStatus> callback) {
        UnifiedSdkStaticImpl.getConnectionStatus(callback);
    }

    /**
     * The level is passed through as a plain int, unchecked here.
     */
    public static void setLoggingLevel(int logLevel) {
        UnifiedSdkStaticImpl.setLoggingLevel(logLevel);
    }
}
