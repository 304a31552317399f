package com.evbebex.applock.data.json

import android.content.Context
import android.provider.Settings
import android.text.TextUtils

object MarketUtils {
    /**
     * True when the accessibility service, given as "package/class", is in the system's list of
     * enabled services.
     */
    fun isAccessibilityServiceEnabled(context: Context, service: String): Boolean {
        val enabled = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        val splitter = TextUtils.SimpleStringSplitter(':')
        splitter.setString(enabled)
        while (splitter.hasNext()) {
            if (splitter.next().equals(service, ignoreCase = true)) return true
        }
        return false
    }
}
