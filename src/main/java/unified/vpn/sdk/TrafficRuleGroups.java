package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TrafficRuleGroups {

    /** The domain rules by mode, modes and rules in the order they first come. */
    @NonNull
    public static Map<String, List<TrafficRule>> groupByMode(@NonNull List<TrafficRule> rules) {
        Map<String, List<TrafficRule>> groups = new LinkedHashMap<>();
        for (TrafficRule rule : rules) {
            if (rule.isDomains()) {
                groups.computeIfAbsent(rule.getMode(), mode -> new ArrayList<>()).add(rule);
            }
        }
        return groups;
    }
}
