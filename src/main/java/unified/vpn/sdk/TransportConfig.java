package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Registers a transport: the name that sessions ask for and the factory class that builds it.
 */
public class TransportConfig {
    @NonNull
    public final String name;
    @NonNull
    public final ClassSpec vpnTransportClassSpec;

    public TransportConfig(@NonNull String name, @NonNull String factoryClassName) {
        this.name = name;
        this.vpnTransportClassSpec = new ClassSpec(factoryClassName);
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public ClassSpec getVpnTransportClassSpec() {
        return vpnTransportClassSpec;
    }

    /** The class that builds the transport; it needs a public no-argument constructor. */
    public static class ClassSpec {
        @NonNull
        public final String factoryClassName;

        public ClassSpec(@NonNull String factoryClassName) {
            this.factoryClassName = factoryClassName;
        }

        @NonNull
        public String getFactoryClassName() {
            return factoryClassName;
        }
    }
}
