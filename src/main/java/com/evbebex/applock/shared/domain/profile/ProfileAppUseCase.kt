/*
 * Builds the rows for picking a profile's apps. Launcher apps come from PackageManager and are
 * split into those named in defaultPackages and the rest. Each group becomes a ProfileGroupModel
 * header followed by AppEntryModel rows, and compute returns them mixed as Any, so callers must
 * check each row's type. Labels come through loadAppModel, which reads appNameCache first and
 * fills it on a miss. A non-null selection then sets every row and each header's select-all flag;
 * with no selection, only rows from defaultPackages start selected.
 */
package com.evbebex.applock.shared.domain.profile

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.evbebex.applock.shared.domain.UseCase
import com.evbebex.applock.shared.model.AppEntryModel
import com.evbebex.applock.shared.model.AppModel
import com.evbebex.applock.shared.model.ProfileGroupModel
import com.evbebex.commonutil.CommonUtil
import javax.inject.Inject

class ProfileAppUseCase @Inject constructor(
    private val context: Context
) : UseCase<List<String>?, MutableList<Any>>() {

    /**
     * Maps package name to label; SearchAppUseCase passes the same name string to
     * CommonUtil.getInstance.
     */
    private val appNameCache: CommonUtil = CommonUtil.getInstance("APP_NAME_CACHE")

    fun getContext() = context

    private val packageManager: PackageManager = context.packageManager

    // Installed apps from this list go into the first group and are preselected
    private val defaultPackages = arrayOf(
        "cn.xender",
        "com.UCMobile.intl",
        "com.android.browser",
        "com.android.calendar",
        "com.android.contacts",
        "com.android.dialer",
        "com.android.email",
        "com.android.gallery3d",
        "com.android.mms",
        "com.android.music",
        "com.android.providers.downloads.ui",
        "com.android.settings",
        "com.android.stk",
        "com.appstar.callrecorder",
        "com.asus.message",
        "com.bbm",
        "com.bsb.hike",
        "com.facebook.katana",
        "com.facebook.lite",
        "com.facebook.orca",
        "com.gbwhatsapp",
        "com.gionee.gallery",
        "com.google.android.apps.books",
        "com.google.android.apps.docs",
        "com.google.android.apps.magazines",
        "com.google.android.apps.maps",
        "com.google.android.apps.messaging",
        "com.google.android.apps.photos",
        "com.google.android.apps.plus",
        "com.google.android.contacts",
        "com.google.android.dialer",
        "com.google.android.gm",
        "com.google.android.music",
        "com.google.android.play.games",
        "com.google.android.talk",
        "com.google.android.videos",
        "com.google.android.youtube",
        "com.hanista.mobogram",
        "com.htc.contacts",
        "com.imo.android.imoim",
        "com.imo.android.imoimbeta",
        "com.instagram.android",
        "com.jb.gosms",
        "com.jrdcom.android.gallery3d",
        "com.kakao.talk",
        "com.lenovo.anyshare.gps",
        "com.lenovo.ideafriend",
        "com.lge.email",
        "com.mediatek.filemanager",
        "com.mediatek.videoplayer",
        "com.miui.gallery",
        "com.motorola.MotGallery2",
        "com.mxtech.videoplayer.ad",
        "com.nemo.vidmate",
        "com.opera.mini.android",
        "com.opera.mini.native",
        "com.oppo.gallery3d",
        "com.samsung.android.app.memo",
        "com.samsung.android.video",
        "com.samsung.everglades.video",
        "com.samsung.video",
        "com.sec.android.app.camera",
        "com.sec.android.app.music",
        "com.sec.android.app.myfiles",
        "com.sec.android.app.sbrowser",
        "com.sec.android.gallery3d",
        "com.sec.android.widgetapp.diotek.smemo",
        "com.skype.raider",
        "com.snapchat.android",
        "com.sonyericsson.album",
        "com.sonyericsson.android.socialphonebook",
        "com.sonyericsson.conversations",
        "com.tencent.mm",
        "com.tencent.mobileqq",
        "com.truecaller",
        "com.twitter.android",
        "com.uc.browser.en",
        "com.viber.voip",
        "com.vkontakte.android",
        "com.whatsapp",
        "com.zhiliaoapp.musically",
        "com.zing.zalo",
        "jp.naver.line.android",
        "kik.android",
        "org.telegram.messenger",
        "org.telegram.plus",
        "ru.ok.android",
        "com.android.vending"
    )

    /**
     * A null selection means no saved choice, so the defaults decide. A non-null list decides
     * every row, even when empty, and an empty list leaves all rows and every header with at least
     * one row unselected.
     */
    override fun compute(selection: List<String>?): MutableList<Any> {
        // An ACTION_MAIN intent with CATEGORY_LAUNCHER matches only activities shown in the
        // launcher, so apps without a launcher entry are never listed.
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val unsortedApps = packageManager.queryIntentActivities(mainIntent, 0)

        val allPkgs: MutableList<String> = ArrayList()
        val defaultPkgs = defaultPackages.toMutableList()
        // One package can expose several launcher activities, so names are deduplicated in
        // first-seen order, and this app's own package is left out.
        for (info in unsortedApps) {
            if (info.activityInfo.packageName != null && !allPkgs.contains(info.activityInfo.packageName) && info.activityInfo.packageName != context.packageName) {
                allPkgs.add(info.activityInfo.packageName)
            }
        }

        val profileApps = mutableListOf<Any>()

        val defaultApps: MutableList<String> = ArrayList()
        val otherApps: MutableList<String> = ArrayList()
        // Matching is by exact package name; default rows keep the query's order, not the order of
        // defaultPackages.
        for (pkg in allPkgs) {
            if (defaultPkgs.contains(pkg)) {
                defaultApps.add(pkg)
            } else {
                otherApps.add(pkg)
            }
        }

        if (defaultApps.isNotEmpty()) {
            // Header type 0 starts selected and type 1 starts unselected; a header is added only
            // when its group has packages.
            profileApps.add(ProfileGroupModel(0, "", true))
        }
        for (pkg in defaultApps) {
            val appModel = loadAppModel(pkg, true)
            if (appModel != null) {
                profileApps.add(appModel)
            }
        }

        val otherModels = mutableListOf<AppEntryModel>()
        if (otherApps.isNotEmpty()) {
            profileApps.add(ProfileGroupModel(1, "", false))
        }
        for (pkg in otherApps) {
            loadAppModel(pkg, false)?.also {
                otherModels.add(it)
            }
        }

        // Only the second group is sorted, by appName through AppEntryModel.compareTo. That
        // comparison is case-sensitive, so "Zoom" comes before "apple".
        otherModels.sort()
        profileApps.addAll(otherModels)

        // A header is always added before the entries of its group, so each entry updates the
        // header it follows.
        if (selection != null) {
            // isSelectAll resets to true at each header and becomes false at the first unselected
            // row. The header is rewritten after every row, so its last value covers the whole
            // group. Example: rows A and B with selection [A] set the header true after A, then
            // false after B.
            var isSelectAll = true
            var header: ProfileGroupModel? = null
            for (app in profileApps) {
                if (app is ProfileGroupModel) {
                    header = app
                    isSelectAll = true
                }
                if (app is AppEntryModel) {
                    if (selection.contains(app.appModel.packageName)) {
                        app.appModel.isSelected = true
                    } else {
                        app.appModel.isSelected = false
                        isSelectAll = false
                    }
                    header?.selected = isSelectAll
                }
            }
        } else {
            // Rows that are not preselected keep the false that a new AppModel starts with, and
            // headers keep their constructor values.
            for (app in profileApps) {
                if (app is AppEntryModel) {
                    if (app.preselected) {
                        app.isSelected = true
                    }
                }
            }
        }

        return profileApps
    }

    /**
     * Returns null when the package can't be resolved or its label fails to load, so compute skips
     * that row; getApplicationInfo throws NameNotFoundException for a package removed since the
     * query.
     */
    private fun loadAppModel(pkg: String, preselected: Boolean): AppEntryModel? {
        try {
            val applicationInfo = packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA)
            // A missing and an empty cached label are treated alike: loadLabel runs and its result
            // is stored.
            var appName = appNameCache[pkg] ?: ""
            if (appName.isEmpty()) {
                appName = applicationInfo.loadLabel(packageManager).toString()
                appNameCache.putString(pkg, appName)
            }
            val model = AppModel(pkg, appName)
            return AppEntryModel(model, preselected)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
