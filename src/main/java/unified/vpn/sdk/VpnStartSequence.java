package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import bolts.Task;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start sequence of one attempt, run on the service's executor: the transport's config, the
 * backend's credentials for it, the tunnel engine's config patched from the session's DNS rules
 * and those credentials, then the transport's start (a transport that sets up a tun device fails
 * there without the VPN permission).
 */
public class VpnStartSequence {
    public final Context context;
    public final ServiceControl control;
    public final ConfigStore configStore;
    public final Executor executor;

    /** Says whether a network is connected. */
    public interface NetworkCheck {
        boolean isConnected(ConnectionInfo info);
    }

    public VpnStartSequence(Context context, ServiceControl control, ConfigStore configStore, Executor executor) {
        this.context = context;
        this.control = control;
        this.configStore = configStore;
        this.executor = executor;
    }

    /** Schedules the sequence; it ends in the transport's report to the service. */
    public void start(VpnStartArguments arguments) {
        // The backend and the DNS rules of the session that asked for this start.
        Backend backend = control.backend;
        List<TrafficRule> dnsRules = control.dnsRules;
        executor.execute(() -> {
            try {
                String transport = configStore.parse(arguments.extras).getTransportRequest().getTransport();
                if (configStore.storage.get(transport, TransportConfig.class) == null) {
                    throw new InvalidTransportException();
                }
                String country = arguments.extras.getString(ConfigStore.EXTRA_COUNTRY);
                BoltsExtensions.CallbackTask<PartnerApiCredentials> credentials = new BoltsExtensions.CallbackTask<>();
                backend.credentials(new CredentialsRequest(transport, TextUtils.isEmpty(country) ? null : country), credentials);
                credentials.getTask().continueWith(task -> {
                    startTransport(arguments, dnsRules, task);
                    return null;
                }, executor, null);
            } catch (VpnException e) {
                control.finish(e);
            }
        });
    }

    private void startTransport(VpnStartArguments arguments, List<TrafficRule> dnsRules, Task<PartnerApiCredentials> task) {
        // A stop or a failure may have ended the attempt while the backend answered.
        if (!control.connectionState.isStarting() || control.connectionState.attemptId != arguments.attemptId) {
            return;
        }
        try {
            if (task.isFaulted()) {
                throw VpnException.cast(task.getError());
            }
            PartnerApiCredentials credentials = task.getResult();
            JsonPatchHelper config = new JsonPatchHelper(new JSONObject());
            RuleConfig rules = new RuleConfig("vpn", dnsRules);
            for (HydraConfigPatch patch : new HydraConfigPatch[]{new AuthConfigPatch(),
                    new DnsRulesPatch(context, context.getCacheDir()), new HydraRemoteConfigHandler()}) {
                patch.apply(config, rules, credentials);
            }
            control.state(VpnState.CONNECTING_VPN);
            control.transport.startVpn(new VpnServiceCredentials(credentials, new Bundle(arguments.extras), config.json), null);
        } catch (VpnException e) {
            control.finish(e);
        } catch (IOException | JSONException e) {
            control.finish(new VpnException(e));
        }
    }
}
