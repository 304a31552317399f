/*
 * Answers whether the app holds three special grants: drawing overlays, reading usage stats and
 * listening to notifications. canDrawOverlays picks one of its three probes by the SDK level.
 * Every check turns a failed lookup into false, except the old-SDK paths, which return true
 * outright.
 */
package app.handler

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import java.lang.reflect.Method

object PermissionChecker {
    /**
     * 是否有悬浮窗权限
     */
    fun canDrawOverlays(context: Context): Boolean {
        // SDK 26 exactly uses the add-a-window probe, SDK 23 and up (e.g. 28) uses
        // Settings.canDrawOverlays, and anything older (e.g. 21) uses the reflective app-op check.
        return when {
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O -> canDrawOverlayByWindow(context)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> Settings.canDrawOverlays(context)
            else -> checkOpViaReflection(context)
        }
    }

    fun hasUsageStatsPermission(context: Context): Boolean {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val mode = appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), context.packageName
                )
                // MODE_DEFAULT means the app op leaves the decision to the normal permission, so
                // on SDK 23 and up the granted state of PACKAGE_USAGE_STATS decides; any other
                // mode counts only when it is MODE_ALLOWED.
                return if (mode == AppOpsManager.MODE_DEFAULT) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
                    } else {
                        mode == AppOpsManager.MODE_ALLOWED
                    }
                } else {
                    mode == AppOpsManager.MODE_ALLOWED
                }
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun isNotificationListenerEnabled(context: Context): Boolean  {
        // Below SDK 22 this reports enabled without asking; from SDK 22 the app counts only if its
        // own package is among the enabled listener packages.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true
        } else {
            val enabledNotificationListeners = NotificationManagerCompat.getEnabledListenerPackages(context);
            return enabledNotificationListeners.contains(context.packageName)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun canDrawOverlayByWindow(context: Context): Boolean {
        return try {
            //SDK>=23
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Adding a real window is the test itself: it succeeds only when the overlay grant is
            // present, and a 0×0, transparent, non-focusable, non-touchable view keeps the probe
            // invisible. The view is removed again at once, and any exception from addView means
            // false.
            val addLayoutParNoFocus = WindowManager.LayoutParams()
            addLayoutParNoFocus.width = 0
            addLayoutParNoFocus.height = 0
            addLayoutParNoFocus.type =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            addLayoutParNoFocus.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or  //不可获取焦点
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE //不可触摸
            addLayoutParNoFocus.format = PixelFormat.TRANSPARENT
            val viewNoFocus: View = View(context)
            viewNoFocus.layoutParams = addLayoutParNoFocus
            windowManager.addView(viewNoFocus, addLayoutParNoFocus)
            windowManager.removeView(viewNoFocus)
            true
        } catch (e: java.lang.Exception) {
            false
        }
    }

    private fun checkOpViaReflection(context: Context): Boolean {
        // On SDK 19 and below this reports true without any check.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            //4.4及以下可用
            return true
        }
        try {
            val mAppOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mCheckOpMethod: Method = AppOpsManager::class.java.getMethod(
                "checkOp",
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            //24 即 OP_SYSTEM_ALERT_WINDOW
            val nowMode = mCheckOpMethod.invoke(
                mAppOpsManager,
                24, Binder.getCallingUid(), context.applicationContext.packageName
            ) as Int
            return nowMode == AppOpsManager.MODE_ALLOWED
        } catch (ex: Exception) {

        }
        return false
    }
}
