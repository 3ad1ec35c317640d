package app.core;

/** Settings of the messaging pieces. */
public final class MessagingSettings {
    public static final int DEFAULT_VALUE = 0;
}
