/*
 * Checks connectivity and Wi-Fi state, opens the matching system settings screen, and formats a
 * byte rate for display. The settings openers silently ignore an Exception or OutOfMemoryError,
 * and isNetworkAvailable returns false on them.
 */
package com.evbebex.applock.util

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.provider.Settings
import java.util.Locale

object NetworkUtils {
    fun isNetworkAvailable(context: Context): Boolean {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when no network is active, and the == true comparison
            // turns that into false.
            cm.activeNetworkInfo?.isAvailable == true
        } catch (e: Exception) {
            false
        } catch (e: OutOfMemoryError) {
            false
        }
    }

    fun isWifiEnabled2(context: Context?): Boolean {
        if (context == null) return false
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wm.isWifiEnabled
    }

    fun openNetworkSettings(context: Context) {
        // With Wi-Fi off, the Wi-Fi screen is opened so it can be switched on; otherwise the
        // broader wireless settings open.
        if (!isWifiEnabled2(context)) {
            openWifiSettings(context)
        } else {
            openWirelessSettings(context)
        }
    }

    fun openWirelessSettings(context: Context) {
        try {
            context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        } catch (_: Exception) {
        } catch (_: OutOfMemoryError) {
        }
    }

    fun openWifiSettings(context: Context) {
        try {
            context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        } catch (_: Exception) {
        } catch (_: OutOfMemoryError) {
        }
    }

    /**
     * Uses binary units with one decimal: 1536 gives "1.5 KB/s", 1023 gives "1023 B/s" and 1048576
     * gives "1.0 MB/s". Locale.US keeps the decimal mark a dot.
     */
    fun formatSpeed(bytesPerSecond: Long): String {
        return when {
            bytesPerSecond >= 1024 * 1024 * 1024 -> String.format(Locale.US, "%.1f GB/s", bytesPerSecond / (1024f * 1024f * 1024f))
            bytesPerSecond >= 1024 * 1024 -> String.format(Locale.US, "%.1f MB/s", bytesPerSecond / (1024f * 1024f))
            bytesPerSecond >= 1024 -> String.format(Locale.US, "%.1f KB/s", bytesPerSecond / 1024f)
            else -> String.format(Locale.US, "%d B/s", bytesPerSecond)
        }
    }
}
