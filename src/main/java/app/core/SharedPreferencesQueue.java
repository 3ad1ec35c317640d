package app.core;

import android.content.SharedPreferences;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

/**
 * A queue of strings kept in one preference as a separated list. It is loaded once, and each
 * change is written back on the executor, so callers never wait for the disk.
 */
public final class SharedPreferencesQueue {
    public final SharedPreferences preferences;
    public final String key;
    public final String separator;
    public final Executor executor;
    private final ArrayDeque<String> queue = new ArrayDeque<>();

    private SharedPreferencesQueue(SharedPreferences preferences, String key, String separator, Executor executor) {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
        this.executor = executor;
    }

    public static SharedPreferencesQueue create(SharedPreferences preferences, String key, String separator, Executor executor) {
        SharedPreferencesQueue loader = new SharedPreferencesQueue(preferences, key, separator, executor);
        for (String item : preferences.getString(key, "").split(Pattern.quote(separator))) {
            // Splitting an empty preference gives one empty item.
            if (!item.isEmpty()) {
                loader.queue.add(item);
            }
        }
        return loader;
    }

    /** The first item, or null when the queue is empty. */
    public String peek() {
        synchronized (queue) {
            return queue.peek();
        }
    }

    public boolean remove(String item) {
        synchronized (queue) {
            boolean removed = queue.remove(item);
            if (removed) {
                executor.execute(this::save);
            }
            return removed;
        }
    }

    private void save() {
        String value;
        synchronized (queue) {
            value = String.join(separator, queue);
        }
        preferences.edit().putString(key, value).commit();
    }
}
