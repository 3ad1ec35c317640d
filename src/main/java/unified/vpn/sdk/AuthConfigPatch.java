/*
 * Copies the partner credentials' username and password into the tranceport module's auth_string
 * and hash keys through the JSON patch helper.
 */
package unified.vpn.sdk;

public class AuthConfigPatch implements HydraConfigPatch {

    @Override
    public void apply(JsonPatchHelper jsonPatchHelper, RuleConfig config,
                      PartnerApiCredentials credentials) {
        jsonPatchHelper.put("modules\\tranceport\\auth_string", credentials.getUsername());
        jsonPatchHelper.put("modules\\tranceport\\hash", credentials.getPassword());
    }

}
