/*
 * Asks the launcher to add a home-screen shortcut. It is either a calculator-labelled icon that
 * opens the component named "com.evbebex.applock.FakeIcon", or the app's own icon that opens
 * LauncherActivity. The public methods pick the route by API level. From Android 8.0 they send a
 * pin request through ShortcutManagerCompat, which the launcher shows to the user for
 * confirmation. Below that they send the legacy INSTALL_SHORTCUT broadcast carrying the icon,
 * label and launch intent.
 */
package com.evbebex.applock.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.evbebex.applock.ui.LauncherActivity
import com.privac.tools.applock.R

object LauncherAliasManager {
    fun addCalculatorShortcut(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestCalculatorPinShortcut(context)
        } else {
            sendCalculatorShortcutBroadcast(context)
        }
    }

    fun addMainShortcut(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestMainPinShortcut(context)
        } else {
            sendMainShortcutBroadcast(context)
        }
    }

    private fun requestCalculatorPinShortcut(context: Context) {
        // Launchers that cannot pin get no shortcut at all; this path has no fallback to the
        // broadcast.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            // The ID "fakeicon" keeps this shortcut distinct from the one with ID "main".
            val pinShortcutInfo = ShortcutInfoCompat.Builder(context, "fakeicon")
                .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher_for_calculator))
                .setShortLabel(context.resources.getString(R.string.calculator))
                .setIntent(
                    Intent()
                        .setComponent(ComponentName(context, "com.evbebex.applock.FakeIcon"))
                        .setAction(Intent.ACTION_MAIN)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                ).build()
            // With a null callback, the code is never told whether the user accepted the pin
            // request.
            ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null)
        }
    }

    private fun sendCalculatorShortcutBroadcast(context: Context) {
        val shortcutIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
        // ShortcutIconResource names the icon by package and resource, so the launcher loads it
        // from this app itself.
        val iconIntent = Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher_for_calculator)

        // Setting "duplicate" to false asks launchers that honour it not to add a second copy when
        // the shortcut already exists.
        shortcutIntent.putExtra("duplicate", false)
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconIntent)
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.resources.getString(R.string.calculator))

        val launchIntent = Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // The class is named by a string, so it is not checked when compiling; it must match a
            // component this package declares, or launching from the shortcut fails.
            component = ComponentName(context, "com.evbebex.applock.FakeIcon")
            action = Intent.ACTION_MAIN
            // NEW_TASK is needed to start from the launcher, and CLEAR_TASK, which requires it,
            // wipes any existing task. NO_HISTORY drops the activity from the back stack once the
            // user leaves it, and EXCLUDE_FROM_RECENTS keeps it off the recents screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent)

        context.sendBroadcast(shortcutIntent)
    }

    private fun requestMainPinShortcut(context: Context) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            val pinShortcutInfo = ShortcutInfoCompat.Builder(context, "main")
                .setIcon(IconCompat.createWithResource(context, R.mipmap.ic_launcher))
                .setShortLabel(context.resources.getString(R.string.app_name))
                .setIntent(Intent(context, LauncherActivity::class.java)
                    .setAction(Intent.ACTION_MAIN)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                ).build()
            // As with the calculator shortcut, nothing happens when pinning is unsupported, and
            // the result is not reported.
            ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null)
        }
    }

    private fun sendMainShortcutBroadcast(context: Context) {
        val shortcutIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
        val iconIntent = Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher)

        shortcutIntent.putExtra("duplicate", false)
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconIntent)
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.resources.getString(R.string.app_name))

        val launchIntent = Intent().apply {
            // Unlike the string-named calculator component, the target here is the
            // LauncherActivity class itself, so it is checked at compile time.
            setClass(context, LauncherActivity::class.java)
            action = Intent.ACTION_MAIN
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent)

        context.sendBroadcast(shortcutIntent)
    }
}
