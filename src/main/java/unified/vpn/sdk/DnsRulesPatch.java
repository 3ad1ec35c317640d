/*
 * Builds the DNS proxy rule list for the JSON config. Rules are grouped by mode, and each group's
 * rule files are merged into one file that becomes a single entry with that mode as its type. Each
 * rule that is not a domain rule then gets its own entry. A default entry closes the list, and the
 * whole array is written to one path through the helper.
 */
package unified.vpn.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsRulesPatch implements HydraConfigPatch {

    @NonNull
    public final Context context;

    @NonNull
    public final File workDir;

    public DnsRulesPatch(@NonNull Context context, @NonNull File workDir) {
        this.context = context;
        this.workDir = workDir;
    }

    @Override
    public void apply(@NonNull JsonPatchHelper helper, @NonNull RuleConfig config, @NonNull PartnerApiCredentials credentials) throws IOException, JSONException {
        final String defaultAction = config.defaultAction;
        final List<TrafficRule> rules = config.rules;
        JSONArray array = new JSONArray();

        Map<String, List<TrafficRule>> groups = TrafficRuleGroups.groupByMode(rules);
        for (String action : groups.keySet()) {
            List<TrafficRule> groupRules = groups.get(action);
            if (null == groupRules) {
                continue;
            }
            LinkedList<File> files = new LinkedList<>();
            HashMap<String, Object> opts = new HashMap<>();
            // All opts of a group's rules go into one map, so when two rules share a key, the
            // later rule's value wins. A rule with no file still adds its opts.
            for (TrafficRule rule : groupRules) {
                File file = rule.getFile(context, workDir);
                if (file != null) {
                    files.add(file);
                }
                opts.putAll(rule.getOpts());
            }
            // All of the group's files are merged into one file under the "dns" label, even when
            // only one rule in the group had a file.
            File rulesBlock = RuleFileWriter.merge("dns", files);
            JSONObject rule = new JSONObject();
            rule.put("type", action);
            rule.put("file", rulesBlock);
            // The opts are written after type and file, so an opt named "type" or "file" replaces
            // those values in the entry.
            for (String k : opts.keySet()) {
                rule.put(k, opts.get(k));
            }
            array.put(rule);
        }

        // This pass walks the ungrouped rule list. Each rule whose isDomains is false becomes an
        // entry that holds only its mode and its opts, with no file.
        for (TrafficRule rule : rules) {
            if (rule.isDomains()) {
                continue;
            }
            JSONObject ipRule = new JSONObject();
            ipRule.put("type", rule.getMode());
            Map<String, Object> opts = rule.getOpts();
            for (String k : opts.keySet()) {
                ipRule.put(k, opts.get(k));
            }
            array.put(ipRule);
        }

        // Fallback rule with the default action
        JSONObject config2 = new JSONObject();
        // Appended last, after all group and per-rule entries, with default set to 1 and the
        // config's defaultAction as its type.
        config2.put("default", 1);
        config2.put("type", defaultAction);
        array.put(config2);

        // The path's segments are separated by backslashes. The built array replaces whatever the
        // helper held at that path.
        helper.set("modules\\viper\\dns-proxy\\proxy-rules", array);
    }
}
