package unified.vpn.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.LogSettingsObserver;

/**
 * What {@link UnifiedSdkProtocol} forwards to: the named SDK instances and the calls on the one VPN
 * that they share. Results come on the main looper.
 */
public final class UnifiedSdkStaticImpl {
    /** The name of the instance that a call without a name gets. */
    public static final String DEFAULT_INSTANCE = "default";

    public static final Map<String, UnifiedSdk> instances = new HashMap<>();

    /** The instances belong to the core, so a new core (another application) starts without any. */
    public static synchronized void init(Context context) {
        if (SdkCore.init(context)) {
            instances.clear();
        }
    }

    /** The instance of that name; one is made with the client info and config when there is none. */
    public static synchronized UnifiedSdk getInstance(String instanceName, ClientInfo clientInfo, UnifiedSdkConfig config) {
        UnifiedSdk sdk = instances.get(instanceName);
        if (sdk == null) {
            sdk = new UnifiedSdk(SdkCore.getInstance(), clientInfo, config);
            instances.put(instanceName, sdk);
        }
        return sdk;
    }

    /** An omitted client info is that of the default instance, which must exist. */
    public static synchronized UnifiedSdk getInstance(String instanceName) {
        UnifiedSdk sdk = instances.get(instanceName);
        if (sdk != null) {
            return sdk;
        }
        return getInstance(instanceName, instances.get(DEFAULT_INSTANCE).clientInfo, UnifiedSdkConfig.newBuilder().build());
    }

    public static UnifiedSdk getInstance(ClientInfo clientInfo, UnifiedSdkConfig config) {
        return getInstance(DEFAULT_INSTANCE, clientInfo, config);
    }

    public static UnifiedSdk getInstance(ClientInfo clientInfo) {
        return getInstance(DEFAULT_INSTANCE, clientInfo, UnifiedSdkConfig.newBuilder().build());
    }

    public static UnifiedSdk getInstance() {
        return getInstance(DEFAULT_INSTANCE);
    }

    public static synchronized void clearInstance(String instanceName) {
        instances.remove(instanceName);
    }

    public static synchronized void clearInstances() {
        instances.clear();
    }

    public static void addVpnStateListener(VpnStateListener listener) {
        SdkCore.getInstance().stateListeners.add(listener);
    }

    public static void removeVpnStateListener(VpnStateListener listener) {
        SdkCore.getInstance().stateListeners.remove(listener);
    }

    public static void addTrafficListener(TrafficListener listener) {
        SdkCore.getInstance().trafficListeners.add(listener);
    }

    public static void removeTrafficListener(TrafficListener listener) {
        SdkCore.getInstance().trafficListeners.remove(listener);
    }

    public static void addVpnCallListener(VpnCallback listener) {
        SdkCore.getInstance().callListeners.add(listener);
    }

    public static void removeVpnCallListener(VpnCallback listener) {
        SdkCore.getInstance().callListeners.remove(listener);
    }

    /** Registers the transports that sessions can name, replacing those registered before. */
    public static void update(@NonNull List<TransportConfig> config, @NonNull CompletableCallback callback) {
        SdkCore core = SdkCore.getInstance();
        core.transportConfigs.update(config);
        core.mainExecutor.execute(callback::complete);
    }

    public static void update(SdkNotificationConfig config) {
        // No notification is shown by this in-process service.
    }

    public static void getStatus(@NonNull Callback<SessionInfo> callback) {
        SdkCore core = SdkCore.getInstance();
        SessionInfo info = new SessionInfo(core.serviceControl.connectionState.state, connectionStatus(core));
        core.mainExecutor.execute(() -> callback.success(info));
    }

    public static void getTrafficStats(@NonNull Callback<TrafficStats> callback) {
        SdkCore core = SdkCore.getInstance();
        TrafficStats stats = core.serviceControl.connectionState.trafficStats;
        core.mainExecutor.execute(() -> callback.success(stats));
    }

    public static void getVpnState(@NonNull Callback<VpnState> callback) {
        SdkCore core = SdkCore.getInstance();
        VpnState state = core.serviceControl.connectionState.state;
        core.mainExecutor.execute(() -> callback.success(state));
    }

    public static void getConnectionStatus(@NonNull Callback<ConnectionStatus> callback) {
        SdkCore core = SdkCore.getInstance();
        ConnectionStatus status = connectionStatus(core);
        core.mainExecutor.execute(() -> callback.success(status));
    }

    /** The transport's status, under the current attempt. */
    private static ConnectionStatus connectionStatus(SdkCore core) {
        ServiceControl control = core.serviceControl;
        return control.transport.getConnectionStatus().with(control.connectionState.attemptId);
    }

    /** Stores the level, then re-applies it as a change of its stored setting would. */
    public static void setLoggingLevel(int logLevel) {
        KeyValueStorage storage = new KeyValueStorage(SdkCore.getInstance().context);
        storage.putString(HydraLogDelegate.KEY_LEVEL, String.valueOf(logLevel));
        new LogSettingsObserver(HydraLogDelegate.INSTANCE, null, storage).onChange(HydraLogDelegate.KEY_LEVEL);
    }
}
