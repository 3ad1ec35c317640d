package tunnel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.UUID;

import unified.vpn.sdk.ConnectionStatus;
import unified.vpn.sdk.IpsInfo;
import unified.vpn.sdk.JsonPatchHelper;
import unified.vpn.sdk.NetworkTypeSource;
import unified.vpn.sdk.PartnerApiCredentials;
import unified.vpn.sdk.SessionSettings;
import unified.vpn.sdk.TransportFactory;
import unified.vpn.sdk.VpnRouter;
import unified.vpn.sdk.VpnServiceCredentials;
import unified.vpn.sdk.VpnTransport;
import unified.vpn.sdk.VpnTransportException;
import unified.vpn.sdk.VpnTunFactory;

/**
 * Stand-in for the tunnel engine (the native VPN transports): a transport that needs no tun
 * device and moves no packets. Its start checks the username and password that the config
 * patches wrote into its config, and the credentials' server, and reports connected, with that
 * server as the address that worked; its stop reports disconnected.
 */
public class TunnelTransportFactory implements TransportFactory {

    @Override
    public VpnTransport create(Context context, SessionSettings sessionSettings, VpnRouter router,
                               VpnRouter secondaryRouter, NetworkTypeSource networkTypeSource) {
        return new TunnelTransport();
    }

    public static class TunnelTransport extends VpnTransport {
        public volatile ConnectionStatus status = ConnectionStatus.empty();

        @Override
        public void startVpn(@NonNull VpnServiceCredentials credentials, @Nullable VpnTunFactory tunFactory) {
            PartnerApiCredentials account = credentials.credentials;
            JsonPatchHelper config = new JsonPatchHelper(credentials.config);
            if (TextUtils.isEmpty((String) config.get("modules\\tranceport\\auth_string"))
                    || TextUtils.isEmpty((String) config.get("modules\\tranceport\\hash"))
                    || TextUtils.isEmpty(account.getServer())) {
                notifyDisconnected(new VpnTransportException("Incomplete credentials"));
                return;
            }
            status = new ConnectionStatus(Collections.singletonList(new IpsInfo(account.getServer())),
                    Collections.emptyList(), getTransportName(), UUID.randomUUID().toString(), version());
            notifyConnected();
        }

        @Override
        public void stopVpn() {
            status = ConnectionStatus.empty();
            notifyDisconnected(null);
        }

        @NonNull
        @Override
        public ConnectionStatus getConnectionStatus() {
            return status;
        }

        @NonNull
        @Override
        public String getTransportName() {
            return "tunnel";
        }

        @Override
        public String version() {
            return "stand-in";
        }
    }
}
