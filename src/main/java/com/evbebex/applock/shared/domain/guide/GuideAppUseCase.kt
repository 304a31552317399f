/*
 * Builds a sorted list of installed launchable apps, leaving out this app, with labels and some
 * apps marked as selected in advance. Packages come from resolving launcher activities, and each
 * one is looked up for its ApplicationInfo. Its label is read from a named label cache, or loaded
 * from the package manager and then stored in that cache. The input is ignored. Entries whose
 * ApplicationInfo lookup failed are dropped before sorting.
 */
package com.evbebex.applock.shared.domain.guide

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import com.evbebex.applock.shared.domain.UseCase
import com.evbebex.applock.shared.model.AppModel
import com.evbebex.commonutil.CommonUtil
import javax.inject.Inject

class GuideAppUseCase @Inject constructor(private val context: Context) : UseCase<Any, List<AppModel>>() {
    private val packageManager: PackageManager = context.packageManager
    private val commonUtil: CommonUtil =
        CommonUtil.getCache("APP_NAME_CACHE")

    /**
     * Apps whose package is in this array start selected; membership is checked with a linear scan
     * for each app.
     */
    private val preselectedPackages = arrayOf(
        "cn.xender", "com.UCMobile.intl", "com.android.browser", "com.android.calendar",
        "com.android.contacts", "com.android.dialer", "com.android.email", "com.android.gallery3d",
        "com.android.mms", "com.android.music", "com.android.providers.downloads.ui", "com.android.settings",
        "com.android.stk", "com.appstar.callrecorder", "com.asus.message", "com.bbm", "com.bsb.hike",
        "com.facebook.katana", "com.facebook.lite", "com.facebook.orca", "com.gbwhatsapp",
        "com.gionee.gallery", "com.google.android.apps.books", "com.google.android.apps.docs",
        "com.google.android.apps.magazines", "com.google.android.apps.maps", "com.google.android.apps.messaging",
        "com.google.android.apps.photos", "com.google.android.apps.plus", "com.google.android.contacts",
        "com.google.android.dialer", "com.google.android.gm", "com.google.android.music",
        "com.google.android.play.games", "com.google.android.talk", "com.google.android.videos",
        "com.google.android.youtube", "com.hanista.mobogram", "com.htc.contacts", "com.imo.android.imoim",
        "com.imo.android.imoimbeta", "com.instagram.android", "com.jb.gosms", "com.jrdcom.android.gallery3d",
        "com.kakao.talk", "com.lenovo.anyshare.gps", "com.lenovo.ideafriend", "com.lge.email",
        "com.mediatek.filemanager", "com.mediatek.videoplayer", "com.miui.gallery", "com.motorola.MotGallery2",
        "com.mxtech.videoplayer.ad", "com.nemo.vidmate", "com.opera.mini.android", "com.opera.mini.native",
        "com.oppo.gallery3d", "com.samsung.android.app.memo", "com.samsung.android.video",
        "com.samsung.everglades.video", "com.samsung.video", "com.sec.android.app.camera",
        "com.sec.android.app.music", "com.sec.android.app.myfiles", "com.sec.android.app.sbrowser",
        "com.sec.android.gallery3d", "com.sec.android.widgetapp.diotek.smemo", "com.skype.raider",
        "com.snapchat.android", "com.sonyericsson.album", "com.sonyericsson.android.socialphonebook",
        "com.sonyericsson.conversations", "com.tencent.mm", "com.tencent.mobileqq", "com.truecaller",
        "com.twitter.android", "com.uc.browser.en", "com.viber.voip", "com.vkontakte.android",
        "com.whatsapp", "com.zhiliaoapp.musically", "com.zing.zalo", "jp.naver.line.android",
        "kik.android", "org.telegram.messenger", "org.telegram.plus", "ru.ok.android"
    )

    @SuppressLint("WrongConstant")
    override fun compute(input: Any): List<AppModel> {
        // MAIN plus LAUNCHER matches the activities shown in the launcher's app list.
        val launcherIntent = Intent(Intent.ACTION_MAIN, null).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        }

        // A package with several launcher activities is kept once, at its first position. seen.add
        // returns false for repeats. This app itself is not offered.
        val filteredPackages = packageManager.queryIntentActivities(launcherIntent, 0)
            .fold(mutableSetOf<String>() to mutableListOf<ResolveInfo>()) {
                    (seen, list), resolveInfo ->
                if (resolveInfo.activityInfo.packageName != context.packageName && seen.add(resolveInfo.activityInfo.packageName)) {
                    // For example, activities com.a/Main, com.a/Alt and com.b/Main keep com.a/Main
                    // and com.b/Main, in that order.
                    list.add(resolveInfo)
                }
                seen to list
            }.second.map { resolveInfo ->
            val packageName = resolveInfo.activityInfo.packageName
            // A failed lookup, such as for a package removed in the meantime, yields null rather
            // than aborting the whole list.
            val applicationInfo = try {
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            } catch (e: Exception) {
                null
            }

            // A cached label wins. Only a null or empty cache entry triggers loadLabel, and its
            // result is cached for later runs. Without ApplicationInfo, the label falls back to
            // the package name.
            var appName: String? = commonUtil.getCachedLabel(packageName)
            applicationInfo?.let {
                if (appName.isNullOrEmpty()) {
                    appName = it.loadLabel(packageManager).toString()
                    // The non-null assertion holds because appName was assigned on the line above.
                    commonUtil.putCachedLabel(packageName, appName!!)
                }
            }

            AppModel(packageName, appName ?: packageName).apply {
                this.applicationInfo = applicationInfo
                isSelected = packageName in preselectedPackages
            }
        }
        // Apps without ApplicationInfo are removed here, after their labels were already resolved.
        // The order comes from AppModel's own comparison.
        return filteredPackages.filter { appModel ->
            val app = appModel.applicationInfo != null
            app
        }.sorted()
    }
}
