/*
 * Holds one UnifiedVpnEvents bus, fixed at construction and publicly readable.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class UnifiedVpnListener {

    public final UnifiedVpnEvents eventBus;

    public UnifiedVpnListener(@NonNull UnifiedVpnEvents eventBus) {
        this.eventBus = eventBus;
    }
}
