/*
 * Lists the launchable apps installed on the device, except this app itself, as AppModel entries.
 * It asks PackageManager for activities that handle the launcher intent and reduces them to
 * distinct package names in query order. It then looks up each package's ApplicationInfo and a
 * display name. The name is read from a persistent cache before the label is loaded. The input is
 * ignored.
 */
package com.evbebex.applock.shared.domain

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import com.evbebex.applock.shared.model.AppModel
import com.evbebex.commonutil.CommonUtil
import javax.inject.Inject

class InstalledAppUseCase @Inject constructor(private val context: Context) :
    UseCase<String?, List<AppModel>>() {
    private val packageManager: PackageManager = context.packageManager

    companion object {
        private const val CACHE_NAME = "APP_NAME_CACHE"
    }

    private val appNameCache = CommonUtil.getInstance(CACHE_NAME)

    override fun compute(input: String?): List<AppModel> {
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val mInstalledApp: List<ResolveInfo> =
            try {
                packageManager.queryIntentActivities(intent, 0)
            } catch (e: Exception) {
                // A failed query gives an empty list rather than an error.
                return emptyList()
            }
        val packageNameList = ArrayList<String>()
        mInstalledApp.forEach {
            // An app with several launcher activities is listed once; the contains check is
            // linear, so deduplication grows quadratically with app count.
            if (it.activityInfo.packageName != null && !packageNameList.contains(it.activityInfo.packageName)) {
                if (it.activityInfo.packageName != context.packageName) {
                    packageNameList.add(it.activityInfo.packageName!!)
                }
            }
        }
        return packageNameList.map {
            // Throws NameNotFoundException if a package is removed after the query; the UseCase
            // callers turn that into Resource.Error.
            val applicationInfo = packageManager.getApplicationInfo(
                it,
                PackageManager.GET_META_DATA
            )
            var appName = appNameCache.getString(it)

            // Each label is loaded once and then kept, so a renamed app keeps its cached name; an
            // empty cached name counts as missing.
            if (appName.isNullOrEmpty()) {
                appName = applicationInfo.loadLabel(packageManager).toString()
                appNameCache.putString(it, appName)
            }
            AppModel(
                it,
                appName
            ).apply {
                this.applicationInfo = applicationInfo
            }
        }
    }
}
