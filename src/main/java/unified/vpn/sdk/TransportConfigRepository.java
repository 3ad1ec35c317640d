package unified.vpn.sdk;

import androidx.annotation.NonNull;

import bolts.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bolts.TaskCompletionSource;

/**
 * The transport configs registered with {@code UnifiedSdkProtocol.update}, in their order.
 */
public class TransportConfigRepository {
    public final ConfigStore configStore;
    public volatile List<TransportConfig> configs = Collections.emptyList();

    public TransportConfigRepository(ConfigStore configStore) {
        this.configStore = configStore;
    }

    /** Replaces the list, and stores each config under its name for the start to find. */
    public synchronized void update(@NonNull List<TransportConfig> configs) {
        for (TransportConfig old : this.configs) {
            configStore.storage.values.remove(old.getName());
        }
        for (TransportConfig config : configs) {
            configStore.storage.put(config.getName(), config);
        }
        this.configs = Collections.unmodifiableList(new ArrayList<>(configs));
    }

    @NonNull
    public Task<List<TransportConfig>> loadConfigs() {
        TaskCompletionSource<List<TransportConfig>> source = new TaskCompletionSource<>();
        source.setResult(configs);
        return source.getTask();
    }
}
