/*
 * Applies config patches to a JsonPatchHelper and checks the JSON they leave behind. credentials()
 * builds PartnerApiCredentials through Gson. Its config is either null or holds the given JSON as
 * Base64 under remote_config. Helper paths separate keys with a backslash. Within a test the
 * patches run on one helper in order, so later asserts see what the earlier patches wrote.
 */
package unified.vpn.sdk;

import static org.junit.Assert.*;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigPatchTest {
    private static PartnerApiCredentials credentials(String remoteJson) {
        String config = remoteJson == null ? "null"
                : "{\"remote_config\":\"" + Base64.encodeToString(remoteJson.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP) + "\"}";
        return new Gson().fromJson("{\"username\":\"user\",\"password\":\"secret\",\"config\":" + config + "}", PartnerApiCredentials.class);
    }

    private static String read(JSONArray entries, int i) throws Exception {
        // Each DNS entry holds a File object rather than a path string, so the test casts it and
        // reads the file's contents.
        return new String(Files.readAllBytes(((File) entries.getJSONObject(i).get("file")).toPath()));
    }

    @Test
    public void patchesWriteCredentialsAndRemoteConfig() throws Exception {
        JsonPatchHelper helper = new JsonPatchHelper(new JSONObject("{\"modules\":{\"tranceport\":{\"port\":1},\"x\":7}}"));
        RuleConfig config = new RuleConfig("vpn", Collections.emptyList());
        // AuthConfigPatch copies the username to auth_string and the password to hash under
        // modules\tranceport.
        new AuthConfigPatch().apply(helper, config, credentials(null));
        assertEquals("user", helper.get("modules\\tranceport\\auth_string"));
        assertEquals("secret", helper.get("modules\\tranceport\\hash"));

        // With no remote config the handler must leave the JSON unchanged, which the test checks
        // by comparing the serialized text.
        String before = helper.json.toString();
        new HydraRemoteConfigHandler().apply(helper, config, credentials(null));
        assertEquals(before, helper.json.toString());
        // The remote config descends into objects on both sides and replaces the rest.
        new HydraRemoteConfigHandler().apply(helper, config, credentials("{\"modules\":{\"tranceport\":{\"port\":2},\"x\":{\"y\":1}}}"));
        // port is replaced inside tranceport while auth_string from the earlier patch survives,
        // and the plain 7 under x gives way to the object.
        assertEquals(2, helper.get("modules\\tranceport\\port"));
        assertEquals("user", helper.get("modules\\tranceport\\auth_string"));
        assertEquals(1, helper.get("modules\\x\\y"));
    }

    @Test
    public void pathsThroughAPlainValue() throws Exception {
        JsonPatchHelper helper = new JsonPatchHelper(new JSONObject("{\"n\":5}"));
        // A path through the number 5 reads as null, while set throws JSONException and put throws
        // IllegalArgumentException.
        assertNull(helper.get("n\\x"));
        assertThrows(JSONException.class, () -> helper.set("n\\m", 1));
        assertThrows(IllegalArgumentException.class, () -> helper.put("n\\m", 1));
    }

    @Test
    public void dnsRulesGiveAFilePerModeThenOtherRulesThenTheDefault() throws Exception {
        JsonPatchHelper helper = new JsonPatchHelper(new JSONObject());
        new DnsRulesPatch(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getCacheDir()).apply(helper, new RuleConfig("proxy", Arrays.asList(
                TrafficRule.Builder.bypass().fromDomains(Collections.singletonList("a.com")),
                new TrafficRule("vpn", Collections.singletonList("c.com"), Collections.singletonMap("ttl", 5)),
                new TrafficRule("block", null, Collections.singletonMap("ip", "10.0.0.0/8")),
                TrafficRule.Builder.bypass().fromDomains(Collections.singletonList("b.com")))), credentials(null));
        // Domains from both bypass rules share one file, in rule order. The vpn rule gets its own
        // file and keeps its ttl. The block rule has no domains and keeps only its type and ip. A
        // default entry with the config's proxy type comes last.
        JSONArray entries = (JSONArray) helper.get("modules\\viper\\dns-proxy\\proxy-rules");
        assertEquals(4, entries.length());
        assertEquals("a.com\nb.com\n", read(entries, 0));
        assertEquals("c.com\n", read(entries, 1));
        assertEquals(5, entries.getJSONObject(1).get("ttl"));
        assertEquals("{\"type\":\"block\",\"ip\":\"10.0.0.0\\/8\"}", entries.getJSONObject(2).toString());
        assertEquals("{\"default\":1,\"type\":\"proxy\"}", entries.getJSONObject(3).toString());
    }
}
