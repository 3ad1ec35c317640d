/*
 * Merges a Base64-encoded JSON remote config from the partner credentials into the config held by
 * the helper. apply decodes and parses the text, then writeEntries walks it key by key. Where both
 * the existing value and the new value are JSON objects, it recurses using a prefix joined with
 * backslashes. Otherwise the new value replaces the one at that path.
 */
package unified.vpn.sdk;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HydraRemoteConfigHandler implements HydraConfigPatch {

    public final void writeEntries(JsonPatchHelper helper, JSONObject remoteConfig, @NonNull String prefix) throws JSONException {
        final Iterator<String> keys = remoteConfig.keys();
        while (keys.hasNext()) {
            final String level = keys.next();
            final Object value = remoteConfig.get(level);

            final StringBuilder pathBuilder = new StringBuilder(prefix);
            pathBuilder.append(level);
            final Object current = helper.get(pathBuilder.toString());
            // Example: the config holds {"a":{"x":1}} and the remote holds {"a":{"y":3}}. Both
            // values are objects, so the code recurses with prefix "a\" and sets "a\y" to 3, while
            // x stays. A remote "a":5 would replace all of "a".
            if (current == null || !(current instanceof JSONObject) || !(value instanceof JSONObject)) {
                helper.set(pathBuilder.toString(), value);
            } else {
                pathBuilder.append("\\");
                writeEntries(helper, (JSONObject) value, pathBuilder.toString());
            }
        }
    }

    @Override
    public void apply(@NonNull JsonPatchHelper helper, @NonNull RuleConfig ruleConfig, @NonNull PartnerApiCredentials credentials) throws JSONException {
        final PartnerApiConfig partnerApiConfig = credentials.getConfig();
        // With no config or no remote config, the patch returns and leaves the helper unchanged.
        if (partnerApiConfig == null) {
            return;
        }
        final String remoteConfig = partnerApiConfig.remoteConfig;
        if (remoteConfig == null) {
            return;
        }
        // URL_SAFE is not among the flags, so the standard alphabet is used. Input that is not
        // valid Base64 throws IllegalArgumentException, which this method does not catch.
        final String remoteJsonString =
                new String(Base64.decode(remoteConfig, Base64.NO_PADDING | Base64.NO_WRAP | Base64.NO_CLOSE));
        // The decoded text must be a JSON object, or a JSONException goes to the caller.
        final JSONObject remoteJsonObject = new JSONObject(remoteJsonString);
        writeEntries(helper, remoteJsonObject, "");
    }
}
