/*
 * Routes VPN transport calls to one of several transports, picked per connection by a transport
 * config. prepareStartVpn looks up the requested config through the config repository, while
 * startVpn reads the config stored under the extras' transport id. Both make that config's
 * transport current through selectTransport, which builds each named transport once and caches it.
 * With no current transport, the query methods return a neutral value (empty status or string,
 * zero, false, empty list), startVpn reports a disconnect, and the other calls do nothing.
 */
package unified.vpn.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import bolts.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class SwitchableTransport extends VpnTransport {
    
    public static final Logger logger = Logger.create("SwitchableTransport");
    public final TransportDeps transportDeps;
    /**
     * The transport that every delegating method uses; it is null until selectTransport finds or
     * builds one, and becomes null again when building fails.
     */
    public VpnTransport currentTransport = null;
    /**
     * Cache of built transports keyed by config name, filled by selectTransport so that each
     * name's transport is built once and then reused.
     */
    public Map<String, VpnTransport> transportsByName = new HashMap<>();
    public ConfigStore configStore;
    public final SessionSettings sessionSettings;
    public final TransportConfigRepository transportConfigRepo;
    public final VpnRouter router;
    public final VpnRouter secondaryRouter;

    @Override
    public void startVpn(VpnServiceCredentials extraCredentialInfo, VpnTunFactory tunProvider) throws VpnPermissionNotGrantedExeption {
        // The config comes from the config store under the transport id in the credential extras,
        // and its transport becomes current before the start call.
        TransportConfig config = configStore.storage.get(extraCredentialInfo.extras.getString("extra:transportid"), TransportConfig.class);
        selectTransport(config);

        // With no transport, the failure reaches the callbacks as a disconnect carrying
        // InvalidTransportException instead of being thrown.
        if (currentTransport == null) {
            notifyDisconnected(new InvalidTransportException());
        } else {
            currentTransport.startVpn(extraCredentialInfo, tunProvider);
        }
    }

    @Override
    public void prepareStartVpn(Bundle extras) {
        // When no config matches, the previous current transport, if any, is still prepared. Any
        // Throwable, such as an interruption while findConfig waits, is logged here and not
        // rethrown.
        try {
            TransportConfig config = findConfig(extras);
            if (config != null) {
                selectTransport(config);
            }
            if (currentTransport != null) {
                currentTransport.prepareStartVpn(extras);
            }
        } catch (Throwable e) {
            logger.error(e);
        }
    }
    
    /**
     * Looks up the cached transport by config name first. On a miss it builds one through the
     * factory and caches it. If the factory class cannot be loaded or creation throws, the error
     * is logged, current becomes null and nothing is cached, so the next call for that name tries
     * to build again.
     */
    public final void selectTransport(TransportConfig config) {
        currentTransport = transportsByName.get(config.getName());
        if (currentTransport == null) {
            String factoryClassName = config.getVpnTransportClassSpec().getFactoryClassName();
            VpnTransport transport;
            try {
                // The factory class named by the config is instantiated reflectively.
                transport = ((TransportFactory) Class.forName(factoryClassName).getConstructor().newInstance())
                        .create(transportDeps.context, sessionSettings, router, secondaryRouter,
                                transportDeps.networkSourceFactory.create(Executors.newSingleThreadScheduledExecutor()));
            } catch (Throwable e) {
                TransportDeps.LOGGER.error(e);
                transport = null;
            }
            currentTransport = transport;
            if (currentTransport != null) {
                // A new transport reports to the callbacks that this transport already holds.
                for (TransportCallback callback : callbacks) {
                    currentTransport.addTransportCallback(callback);
                }
                transportsByName.put(config.getName(), currentTransport);
            }
        }
    }

    @Override
    public void stopVpn() {
        if (currentTransport != null) {
            currentTransport.stopVpn();
        }
    }

    @Override
    public ConnectionStatus getConnectionStatus() {
        if (currentTransport != null) {
            return currentTransport.getConnectionStatus();
        }
        return ConnectionStatus.empty();
    }

    @Override
    public String getTransportName() {
        if (currentTransport != null) {
            return currentTransport.getTransportName();
        } else {
            return "";
        }
    }

    @Override
    public int getScannedConnectionsCount(String transport) {
        if (currentTransport != null) {
            return currentTransport.getScannedConnectionsCount(transport);
        }
        return 0;
    }

    @Override
    public int getSessionScannedConnectionsCount() {
        if (currentTransport != null) {
            return currentTransport.getSessionScannedConnectionsCount();
        }
        return 0;
    }

    @Override
    public void resetScannedConnectionsCount() {
        if (currentTransport != null) {
            currentTransport.resetScannedConnectionsCount();
        }
    }

    @Override
    public void updateConfig(VpnServiceCredentials credentials) {
        if (currentTransport != null) {
            currentTransport.updateConfig(credentials);
        }
    }

    @Override
    public boolean isSupportsPersistTun() {
        if (currentTransport != null) {
            return currentTransport.isSupportsPersistTun();
        } else {
            return false;
        }
    }

    @Override
    public String version() {
        if (currentTransport != null) {
            return currentTransport.version();
        } else {
            return "";
        }
    }

    @Override
    public List<TransportProbe> getTransportSpecificProbes() {
        if (currentTransport != null) {
            return currentTransport.getTransportSpecificProbes();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public void startPerformanceTest(String transport, String gprReason) {
        if (currentTransport != null) {
            currentTransport.startPerformanceTest(transport, gprReason);
        }
    }

    @Override
    public void abortPerformanceTest() {
        if (currentTransport != null) {
            currentTransport.abortPerformanceTest();
        }
    }

    @Override
    public void performVoidOperation(int code, Bundle extras) {
        if (currentTransport != null) {
            currentTransport.performVoidOperation(code, extras);
        }
    }
    
    @Override
    public void addTransportCallback(TransportCallback callback) {
        // The callback is kept by the base class, which selectTransport hands to the transports it
        // builds later, and is forwarded to every transport built so far, the current one too.
        super.addTransportCallback(callback);
        for (VpnTransport transport : transportsByName.values()) {
            transport.addTransportCallback(callback);
        }
    }
    
    /**
     * Blocks until the repository's config load finishes, then chooses. With exactly one config
     * and no transport named in the request, it returns that config; otherwise it returns the
     * first config whose name equals the requested transport. Example: configs [a] with no request
     * name gives a; [a, b] with request b gives b; [a, b] with no request name gives null, as does
     * a null list.
     */
    public final TransportConfig findConfig(Bundle extras) throws InterruptedException {
        ConfigRequest configRequest = configStore.parse(extras);
        Task<List<TransportConfig>> command = transportConfigRepo.loadConfigs();
        // An interruption while waiting propagates to the caller as InterruptedException.
        command.waitForCompletion();
        List<TransportConfig> configs = command.getResult();
        if (configs != null) {
            if (configs.size() == 1 && TextUtils.isEmpty(configRequest.getTransportRequest().getTransport())) {
                return configs.get(0);
            } else {
                for (TransportConfig config : configs) {
                    if (config.getName().equals(configRequest.getTransportRequest().getTransport())) {
                        return config;
                    }
                }
            }
        }
        return null;
    }
    
    @Override
    public void removeTransportCallback(TransportCallback callback) {
        // Mirrors addTransportCallback: the callback is dropped from the base class and from every
        // cached transport.
        super.removeTransportCallback(callback);
        for (VpnTransport transport : transportsByName.values()) {
            transport.removeTransportCallback(callback);
        }
    }

    /**
     * Starts with no transport selected and an empty cache; selectTransport builds transports only
     * when they are first needed.
     */
    public SwitchableTransport(TransportDeps transportDeps, ConfigStore configStore, 
                               TransportConfigRepository transportConfigRepo, 
                               SessionSettings sessionSettings, VpnRouter router, 
                               VpnRouter secondaryRouter2, NetworkTypeSource networkTypeSource) {
        this.transportDeps = transportDeps;
        this.configStore = configStore;
        this.sessionSettings = sessionSettings;
        this.transportConfigRepo = transportConfigRepo;
        this.router = router;
        this.secondaryRouter = secondaryRouter2;
    }
}
