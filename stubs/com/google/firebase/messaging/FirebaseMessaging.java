package com.google.firebase.messaging;

/**
 * Stand-in for the messaging client: it only carries the auto-init setting that decides whether
 * topic sync starts.
 */
public class FirebaseMessaging {

    public final AutoInit autoInit;

    public FirebaseMessaging(boolean autoInitEnabled) {
        this.autoInit = new AutoInit(autoInitEnabled);
    }

    /** Whether the client may start its background work by itself. */
    public static final class AutoInit {
        public final boolean enabled;

        public AutoInit(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
