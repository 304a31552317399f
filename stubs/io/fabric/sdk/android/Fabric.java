// Stand-in for Fabric (io.fabric.sdk.android.Fabric): plain; starts no kit and records nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static volatile boolean initialized;

    public static void with(Context context, Kit... kits) {
        initialized = true;
    }

    /** True once {@link #with} has run. */
    public static boolean isInitialized() {
        return initialized;
    }
}
