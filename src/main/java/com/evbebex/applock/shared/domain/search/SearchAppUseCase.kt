/*
 * Lists every launcher app except this one as an AppModel and marks it selected when its package
 * is in the given list. The result keeps the order of the PackageManager query and is not sorted.
 * Labels are read from a name cache by package; on a miss they are loaded from the package and
 * stored.
 */
package com.evbebex.applock.shared.domain.search

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.evbebex.applock.shared.domain.UseCase
import com.evbebex.applock.shared.model.AppModel
import com.evbebex.commonutil.CommonUtil
import javax.inject.Inject

class SearchAppUseCase @Inject constructor(
    private val context: Context
) : UseCase<List<String>, MutableList<AppModel>>() {

    companion object {
        /**
         * Same name string that ProfileAppUseCase passes to CommonUtil.getInstance.
         */
        private var CACHE_KEY = "APP_NAME_CACHE"
    }

    private val packageManager: PackageManager = context.packageManager

    private val appNameCache: CommonUtil = CommonUtil.getInstance(CACHE_KEY)

    override fun compute(selection: List<String>): MutableList<AppModel> {
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val unsortedApps = packageManager.queryIntentActivities(mainIntent, 0)

        val allPkgs: MutableList<String> = ArrayList()
        // Drops null names, repeats from apps with several launcher activities, and this app's own
        // package.
        for (info in unsortedApps) {
            if (info.activityInfo.packageName != null
                && !allPkgs.contains(info.activityInfo.packageName)
                && info.activityInfo.packageName != context.packageName
            ) {
                allPkgs.add(info.activityInfo.packageName)
            }
        }

        return allPkgs.mapNotNull { pkg ->
            packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA)
                ?.let {
                    var label = appNameCache[pkg] ?: ""
                    if (label.isEmpty()) {
                        label = it.loadLabel(packageManager).toString()
                        appNameCache.putString(pkg, label)
                    }
                    // applicationInfo is not stored on the model, so it stays null.
                    val model = AppModel(pkg, label)
                    // Selection is matched by exact package name.
                    model.isSelected = selection.contains(pkg)
                    return@mapNotNull model
                }
        }.toMutableList()
    }

    /**
     * Same label lookup as compute, without selection; returns null when reading the package
     * throws.
     */
    private fun loadAppModel(pkg: String): AppModel? {
        try {
            val applicationInfo = packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA)
            var appName = appNameCache[pkg] ?: ""
            if (appName.isEmpty()) {
                appName = applicationInfo.loadLabel(packageManager).toString()
                appNameCache.putString(pkg, appName)
            }
            return AppModel(pkg, appName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
