package unified.vpn.sdk;

import androidx.annotation.NonNull;

import bolts.Task;

/**
 * One SDK instance: a backend for its client info and the VPN that takes credentials from it.
 */
public class UnifiedSdk {
    @NonNull
    public final ClientInfo clientInfo;
    public final PartnerApiBackend backend;
    public final Vpn vpn;

    public UnifiedSdk(@NonNull SdkCore core, @NonNull ClientInfo clientInfo, @NonNull UnifiedSdkConfig config) {
        this.clientInfo = clientInfo;
        this.backend = new PartnerApiBackend(core.context, clientInfo);
        // UI mode calls back on the main looper, the other modes on a background thread.
        this.vpn = new Vpn(core.serviceControl, backend,
                config.getMode() == UnifiedSdkConfig.CallbackMode.UI ? core.mainExecutor : Task.BACKGROUND_EXECUTOR);
    }

    @NonNull
    public Vpn getVpn() {
        return vpn;
    }

    @NonNull
    public PartnerApiBackend getBackend() {
        return backend;
    }
}
