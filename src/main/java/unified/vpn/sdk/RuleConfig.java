package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The traffic rules of a session, with the action for traffic that no rule matches.
 */
public class RuleConfig {

    @NonNull
    public final String defaultAction;

    @NonNull
    public final List<TrafficRule> rules;

    public RuleConfig(@NonNull String defaultAction, @NonNull List<TrafficRule> rules) {
        this.defaultAction = defaultAction;
        this.rules = rules;
    }
}
