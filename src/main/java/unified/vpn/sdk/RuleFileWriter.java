package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

public final class RuleFileWriter {

    /**
     * Joins the rule files, in order, into a new file named with the prefix, beside the first file
     * (in the temp folder when there is none).
     */
    @NonNull
    public static File merge(@NonNull String prefix, @NonNull List<File> files) throws IOException {
        File merged = File.createTempFile(prefix, ".txt", files.isEmpty() ? null : files.get(0).getParentFile());
        try (OutputStream out = new FileOutputStream(merged)) {
            for (File file : files) {
                Files.copy(file.toPath(), out);
            }
        }
        return merged;
    }
}
