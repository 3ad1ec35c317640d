package com.onesignal;

/**
 * Stand-in for the push library's bundle view: typed reads and writes of one set of
 * notification values.
 */
public interface cOP_2 {
    boolean AUK(String key);

    Long AuN(String key);

    String aUM(String key);

    Object aUx();

    boolean Aux(String key, boolean defaultValue);

    void putString(String key, String value);

    Integer auX(String key);

    void AUZ(String key, Long value);
}
