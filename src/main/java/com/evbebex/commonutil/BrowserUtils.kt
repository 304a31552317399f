/*
 * Every launch goes through start, which adds NEW_TASK for non-activity contexts and drops
 * ActivityNotFoundException, so a missing handler silently does nothing. The methods that return
 * an Intent leave launching to the caller. File and launcher lookups use the context from
 * Utils.getApp().
 */
package com.evbebex.commonutil

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.MimeTypeMap
import androidx.browser.customtabs.CustomTabsClient
import androidx.core.content.FileProvider
import java.io.File

/**
 * Intents that leave the app: web pages, the store page, system settings, other apps.
 */
object BrowserUtils {

    /**
     * CustomTabsClient.getPackageName returns null when no installed browser offers the Custom
     * Tabs service.
     */
    fun isCustomTabsSupported(context: Context): Boolean =
        CustomTabsClient.getPackageName(context, null) != null

    fun openUrl(context: Context, url: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** The store page of [packageName]; the web page when no store app is installed. */
    fun rateApp(context: Context, packageName: String) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        // resolveActivity returns null when no installed app handles the market scheme.
        if (market.resolveActivity(context.packageManager) != null) {
            start(context, market)
        } else {
            openUrl(context, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    /** The system page of the app [packageName] (permissions, storage...). */
    fun appDetailsIntent(packageName: String): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))

    /** The launcher intent of [packageName], or null when it has none. */
    fun getLaunchIntent(packageName: String): Intent? =
        Utils.getApp().packageManager.getLaunchIntentForPackage(packageName)

    /**
     * Opens [file] in another app, through this app's FileProvider; the type comes from the
     * extension of [name].
     */
    fun getOpenFileIntent(name: String, file: File): Intent? {
        val app = Utils.getApp()
        // getUriForFile throws IllegalArgumentException when the authority has no matching
        // provider or the file lies outside its configured paths.
        val uri = FileProvider.getUriForFile(app, app.packageName + ".fileProvider", file)
        val ext = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(name)).lowercase()
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "*/*"
        return Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, type)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    fun openAccessibilitySettings(context: Context) {
        start(context, Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
    }

    /** The system security page, where fingerprints are enrolled. */
    fun openSecuritySettings(activity: Activity) {
        start(activity, Intent(Settings.ACTION_SECURITY_SETTINGS))
    }

    private fun start(context: Context, intent: Intent) {
        // A context that is not an activity has no task to start into, so NEW_TASK is required.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
