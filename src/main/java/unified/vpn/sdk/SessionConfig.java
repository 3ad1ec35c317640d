/*
 * Holds a request for a session, filled through a chained builder: each with method sets one
 * field, addDnsRule appends, and build copies the builder's values into the config. Strings and
 * lists start empty, so fields left unset are empty rather than null.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a session asks for: why it starts, the transport and its fallbacks, the virtual location,
 * the country and the DNS rules.
 */
public class SessionConfig {
    @NonNull
    public final String reason;
    @NonNull
    public final String transport;
    @NonNull
    public final List<String> transportFallbacks;
    @NonNull
    public final String virtualLocation;
    @NonNull
    public final String country;
    @NonNull
    public final List<TrafficRule> dnsRules;
    @NonNull
    public final AppPolicy appPolicy;

    public SessionConfig(Builder builder) {
        this.reason = builder.reason;
        this.transport = builder.transport;
        // Copying before wrapping means later changes to the caller's list, which the builder
        // holds as given, do not reach the config.
        this.transportFallbacks = Collections.unmodifiableList(new ArrayList<>(builder.transportFallbacks));
        this.virtualLocation = builder.virtualLocation;
        this.country = builder.country;
        this.dnsRules = Collections.unmodifiableList(new ArrayList<>(builder.dnsRules));
        // Every config gets AppPolicy.forAll(); the builder has no field for another policy.
        this.appPolicy = AppPolicy.forAll();
    }

    public static class Builder {
        public String reason = "";
        public String transport = "";
        public List<String> transportFallbacks = new ArrayList<>();
        public String virtualLocation = "";
        public String country = "";
        public final List<TrafficRule> dnsRules = new ArrayList<>();

        public Builder withReason(@NonNull String reason) {
            this.reason = reason;
            return this;
        }

        public Builder withTransport(@NonNull String transport) {
            this.transport = transport;
            return this;
        }

        public Builder withTransportFallback(@NonNull List<String> transports) {
            // Keeps the caller's list itself, not a copy; build makes the copy.
            this.transportFallbacks = transports;
            return this;
        }

        public Builder withVirtualLocation(@NonNull String virtualLocation) {
            this.virtualLocation = virtualLocation;
            return this;
        }

        public Builder withCountry(@NonNull String country) {
            this.country = country;
            return this;
        }

        public Builder addDnsRule(@NonNull TrafficRule rule) {
            // Rules accumulate in call order, and duplicates are kept.
            dnsRules.add(rule);
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(this);
        }
    }
}
