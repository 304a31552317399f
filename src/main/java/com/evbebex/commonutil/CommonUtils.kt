/*
 * Reads the app's versionName from the package manager and gives an empty string when the lookup
 * fails or the name is null.
 */
package com.evbebex.commonutil

import android.content.Context

object CommonUtils {
    /** The app's versionName, or "" when it can't be read. */
    fun versionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
