/*
 * Contract for one step that edits the JSON config through a helper, using rules and credentials.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.json.JSONException;

public interface HydraConfigPatch {

    void apply(@NonNull JsonPatchHelper helper, @NonNull RuleConfig config, @NonNull PartnerApiCredentials credentials) throws IOException, JSONException;
}
