package com.evbebex.applock;

/**
 * Process flags: reset when the process starts again.
 */
public final class WorkConstants {

    /** Set once the theme screen has offered the rate dialog in this visit. */
    private static volatile boolean initialized;

    private WorkConstants() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }
}
