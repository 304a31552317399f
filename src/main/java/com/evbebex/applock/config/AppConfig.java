/*
 * Compile-time constants describing a release build and naming the shared preferences store; DEBUG
 * is false here.
 */
package com.evbebex.applock.config;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 39;
    public static final String VERSION_NAME = "1.39.0";

    public static final String SHARED_PREFS_NAME = "com.evbebex.applock.shared";
    /**
     * Holds the same string as SHARED_PREFS_NAME.
     */
    @Deprecated
    public static final String LEGACY_PREFS_NAME = "com.evbebex.applock.shared";
}
