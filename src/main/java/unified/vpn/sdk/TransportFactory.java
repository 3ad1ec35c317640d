/*
 * Creates a VpnTransport from its dependencies; SwitchableTransport loads implementations by class
 * name and needs a public no-argument constructor.
 */
package unified.vpn.sdk;

import android.content.Context;

public interface TransportFactory {
    VpnTransport create(
            Context context,
            SessionSettings sessionSettings,
            VpnRouter router,
            VpnRouter secondaryRouter,
            NetworkTypeSource networkTypeSource);
}
