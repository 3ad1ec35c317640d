package com.progamersvpn.unblockproxy.ffvpn;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import tunnel.TunnelTransportFactory;
import unified.vpn.sdk.ClientInfo;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.Logger;
import unified.vpn.sdk.TransportConfig;
import unified.vpn.sdk.UnifiedSdk;
import unified.vpn.sdk.UnifiedSdkProtocol;
import unified.vpn.sdk.VpnException;

/**
 * Sets up the VPN SDK for the partner API that the app's setting names, and registers the
 * transports that sessions start with.
 */
public class MainApplication extends Application {
    private static final Logger LOGGER = Logger.create("MainApplication");

    public static UnifiedSdk vpnSdk;

    @Override
    public void onCreate() {
        super.onCreate();
        UnifiedSdkProtocol.init(this);
        vpnSdk = UnifiedSdkProtocol.getInstance(new ClientInfo(getString(R.string.carrier_id), getString(R.string.partner_base_url)));
        // Every transport name a session may ask for, fallbacks included, runs on the tunnel engine.
        List<TransportConfig> transports = new ArrayList<>();
        for (String name : new String[]{"hydra", "openvpn_tcp", "openvpn_udp"}) {
            transports.add(new TransportConfig(name, TunnelTransportFactory.class.getName()));
        }
        UnifiedSdkProtocol.update(transports, new CompletableCallback() {
            @Override
            public void complete() {
            }

            @Override
            public void error(VpnException e) {
                LOGGER.error(e);
            }
        });
    }
}
