package com.onesignal;

/**
 * Stand-in for the push library's bundle view: typed reads and writes of one set of
 * notification values.
 */
public interface BundleCompat {
    boolean containsKey(String key);

    Long getLong(String key);

    String getString(String key);

    Object getBundle();

    boolean getBoolean(String key, boolean defaultValue);

    void putString(String key, String value);

    Integer getInt(String key);

    void putLong(String key, Long value);
}
