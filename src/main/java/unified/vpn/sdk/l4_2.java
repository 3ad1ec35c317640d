package unified.vpn.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.Executor;

/**
 * The start sequence of one attempt, run on the service's executor: the transport's config, the
 * backend's credentials for it, then the transport's start (a transport that sets up a tun device
 * fails there without the VPN permission).
 */
public class l4_2 {
    public final ServiceControl control;
    public final ConfigStore configStore;
    public final Executor executor;

    /** Says whether a network is connected. */
    public interface AUZ_2 {
        boolean aUM(ConnectionInfo info);
    }

    public l4_2(ServiceControl control, ConfigStore configStore, Executor executor) {
        this.control = control;
        this.configStore = configStore;
        this.executor = executor;
    }

    /** Schedules the sequence; it ends in the transport's report to the service. */
    public void coU(VpnStartArguments arguments) {
        // The backend of the instance that asked for this start.
        Backend backend = control.backend;
        executor.execute(() -> {
            try {
                String transport = configStore.parse(arguments.extras).getTransportRequest().getTransport();
                if (configStore.storage.get(transport, TransportConfig.class) == null) {
                    throw new InvalidTransportException();
                }
                String country = arguments.extras.getString(ConfigStore.EXTRA_COUNTRY);
                BoltsExtensions$CallbackTask<PartnerApiCredentials> credentials = new BoltsExtensions$CallbackTask<>();
                backend.credentials(new CredentialsRequest(transport, TextUtils.isEmpty(country) ? null : country), credentials);
                credentials.getTask().continueWith(task -> {
                    startTransport(arguments, task);
                    return null;
                }, executor, null);
            } catch (VpnException e) {
                control.finish(e);
            }
        });
    }

    private void startTransport(VpnStartArguments arguments, TaskDispatch.Task2<PartnerApiCredentials> task) {
        // A stop or a failure may have ended the attempt while the backend answered.
        if (!control.Aux.aUx() || control.Aux.AUZ != arguments.attemptId) {
            return;
        }
        try {
            if (task.isFaulted()) {
                throw VpnException.cast(task.getError());
            }
            control.state(VpnState.CONNECTING_VPN);
            control.COX.startVpn(new VpnServiceCredentials(task.getResult(), new Bundle(arguments.extras)), null);
        } catch (VpnException e) {
            control.finish(e);
        }
    }
}
