package unified.vpn.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * What every SDK instance shares: the one VPN service control, its transports and listeners, the
 * event bus and the VPN permission. {@code UnifiedSdkProtocol.init} makes it.
 */
public class SdkCore {
    private static SdkCore instance;

    @NonNull
    public final Context context;
    public final Permissions permissions;
    /** Posts to the main looper, where callbacks and listeners run. */
    public final Executor mainExecutor;
    public final EventBus eventBus;
    public final List<VpnStateListener> stateListeners = new CopyOnWriteArrayList<>();
    public final List<TrafficListener> trafficListeners = new CopyOnWriteArrayList<>();
    public final List<VpnCallback> callListeners = new CopyOnWriteArrayList<>();
    public final ConfigStore configStore = new ConfigStore();
    public final TransportConfigRepository transportConfigs = new TransportConfigRepository(configStore);
    public final ServiceControl serviceControl;

    public SdkCore(@NonNull Context context) {
        this.context = context;
        this.permissions = new Permissions(new SystemVpnPermission(context, this));
        Handler handler = new Handler(Looper.getMainLooper());
        this.mainExecutor = handler::post;
        this.eventBus = new EventBus(context);
        VpnStateNotifier notifier = new VpnStateNotifier(stateListeners, eventBus, Logger.create("VpnStateNotifier"), mainExecutor);
        this.serviceControl = new ServiceControl(context, configStore, transportConfigs, notifier, trafficListeners,
                callListeners, mainExecutor);
    }

    /** Made once per application: returns whether a new core was made. */
    public static synchronized boolean init(@NonNull Context context) {
        Context application = context.getApplicationContext();
        if (instance != null && instance.context == application) {
            return false;
        }
        instance = new SdkCore(application);
        return true;
    }

    @NonNull
    public static synchronized SdkCore getInstance() {
        return instance;
    }

    public static class Permissions {
        public final IVpnPermission vpnPermission;

        public Permissions(IVpnPermission vpnPermission) {
            this.vpnPermission = vpnPermission;
        }
    }

    /** The system's consent: granted when VpnService.prepare has no dialog to show. */
    public static class SystemVpnPermission implements IVpnPermission {
        public final Context context;
        public final SdkCore core;

        public SystemVpnPermission(Context context, SdkCore core) {
            this.context = context;
            this.core = core;
        }

        @Override
        public boolean hasVpnPermissions() {
            return VpnService.prepare(context) == null;
        }

        /**
         * Shows the system's consent dialog when it is needed. Its answer goes to the activity that
         * shows it, so this reports not granted; a later start finds the permission granted.
         */
        @Override
        public void requestVpnPermission(@NonNull CompletableCallback callback) {
            Intent intent = VpnService.prepare(context);
            if (intent == null) {
                core.mainExecutor.execute(callback::complete);
                return;
            }
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            core.mainExecutor.execute(() -> callback.error(new VpnPermissionNotGrantedExeption()));
        }
    }
}
