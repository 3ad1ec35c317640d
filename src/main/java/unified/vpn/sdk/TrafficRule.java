package unified.vpn.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where some traffic goes: the mode (such as "bypass") applies to a list of domains, or, for a
 * rule that is not on domains, to what its options name.
 */
public class TrafficRule {

    @NonNull
    public final String mode;

    /** Null for a rule that is not on domains. */
    @Nullable
    public final List<String> domains;

    @NonNull
    public final Map<String, Object> opts;

    public TrafficRule(@NonNull String mode, @Nullable List<String> domains, @NonNull Map<String, Object> opts) {
        this.mode = mode;
        this.domains = domains;
        this.opts = opts;
    }

    public boolean isDomains() {
        return domains != null;
    }

    @NonNull
    public String getMode() {
        return mode;
    }

    @NonNull
    public Map<String, Object> getOpts() {
        return opts;
    }

    /** Writes the domains into a new file in dir, one a line; a rule not on domains has none. */
    @Nullable
    public File getFile(@NonNull Context context, @NonNull File dir) throws IOException {
        if (domains == null) {
            return null;
        }
        File file = File.createTempFile("rule", ".txt", dir);
        Files.write(file.toPath(), domains);
        return file;
    }

    public static class Builder {

        @NonNull
        public final String mode;

        public Builder(@NonNull String mode) {
            this.mode = mode;
        }

        /** Rules built from here let their traffic pass outside the tunnel. */
        @NonNull
        public static Builder bypass() {
            return new Builder("bypass");
        }

        @NonNull
        public TrafficRule fromDomains(@NonNull List<String> domains) {
            return new TrafficRule(mode, domains, new HashMap<>());
        }
    }
}
