/*
 * Reports the app's special and runtime permission state and opens its system details page.
 * Usage-stats access comes from the app-op check, and notification access from the enabled
 * listener list. Runtime permissions are checked against the application from Utils.getApp().
 * Below each of these three checks' API level the answer is simply true.
 */
package com.evbebex.applock.util

import android.Manifest
import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.util.ObjectsCompat
import com.evbebex.commonutil.Utils

object PermissionUtils {
    fun isOtherAppForeground(context: Context): Boolean {
        // With usage-stats access granted, this returns true at once without inspecting processes.
        // Otherwise it looks for a foreground process whose first package is not this app, and any
        // exception yields false.
        if (hasUsageStatsPermission(context)) return true
        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val list = activityManager.runningAppProcesses
            if (list != null && list.isNotEmpty()) {
                for (info in list) {
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.pkgList != null && info.pkgList.isNotEmpty() && !ObjectsCompat.equals(info.pkgList[0], context.packageName)) {
                        return true
                    }
                }
            }
        } catch (ignore: Exception) {}
        return false
    }

    fun hasUsageStatsPermission(context: Context): Boolean {
        var result = false
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) return true
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
            // MODE_DEFAULT means the app op defers to the permission grant, so from Android 6.0
            // the PACKAGE_USAGE_STATS permission decides. Any other mode counts only if it is
            // MODE_ALLOWED, and an exception leaves the result false.
            result = if (mode == AppOpsManager.MODE_DEFAULT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
                } else {
                    false
                }
            } else {
                mode == AppOpsManager.MODE_ALLOWED
            }
        } catch (ignore: Exception) {}
        return result
    }

    fun isNotificationAccessEnabled(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Access is on when this package appears among the enabled notification listener
            // packages.
            NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
        } else {
            true
        }
    }

    /**
     * Stops at the first missing permission; with no arguments it returns true.
     */
    fun hasAllPermissions(vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (!hasPermission(permission)) return false
        }
        return true
    }

    fun hasPermission(permission: String): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    fun openAppDetailsSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package:" URI targets this app's details page. NEW_TASK is required because the
        // activity is started from the application context.
        intent.data = Uri.parse("package:" + Utils.getApp().packageName)
        Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
