/*
 * Keeps named package profiles. Each custom profile's packages are stored as a string set keyed by
 * its title in the profiles store, and the ordered title list lives in the settings.
 * getProfileList rebuilds the models on the io scheduler whenever that title list emits and posts
 * them to one shared LiveData. saveProfile and removeProfile update both stores, and applyProfile
 * turns a chosen profile into the locked package set through the lock manager.
 */
package com.evbebex.applock.injection.repository

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.evbebex.applock.config.application.AppLockManager
import com.evbebex.applock.settings.AppLockSettings
import com.evbebex.applock.shared.model.ProfileModel
import com.evbebex.applock.shared.model.ProfileType
import com.evbebex.commonutil.CommonUtil
import com.privac.tools.applock.R
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ProfileManager @Inject constructor(application: Application,
                                         private val appSettings: AppLockSettings,
                                         private val packageLocker: AppLockManager) {

    private val context: Context = application

    private val profiles = MutableLiveData<List<ProfileModel>>()

    private val profileStore: CommonUtil =
        CommonUtil.getInstance("profiles")


    /**
     * Each emission of the title list schedules a fresh build and returns the same profiles
     * LiveData at once, so observers may see the previous list until the new one is posted; every
     * call wraps a new switchMap around that shared object.
     */
    fun getProfileList(): LiveData<List<ProfileModel>> {
        return Transformations.switchMap(appSettings.getProfileListLiveData()) { t: List<String>? ->
            Schedulers.io().scheduleDirect(Runnable {
                val models: MutableList<ProfileModel> = ArrayList()
                // Two built-in entries always come first, lock all and unlock all; stored profiles
                // follow as custom ones.
                models.add(ProfileModel(context.getString(R.string.lock_all),
                    context.getString(R.string.lock_all_desc),
                    ProfileType.LOCK_ALL))
                models.add(ProfileModel(context.getString(R.string.unlock_all),
                    context.getString(R.string.unlock_all_desc),
                    ProfileType.UNLOCK_ALL))
                // A null title list still yields the two built-in entries.
                if (t != null) {

                    for (id in t) {
                        val model = ProfileModel(id, null, ProfileType.CUSTOM)
                        // A title with no stored set gets an empty package list, so pkgs is
                        // non-null for every model built here, which the CUSTOM branch of
                        // applyProfile dereferences with !!.
                        val list = profileStore.getStringSet(id)
                        if (list != null) {
                            model.pkgs = ArrayList(list)
                        } else {
                            model.pkgs = ArrayList()
                        }
                        models.add(model)
                    }
                }
                profiles.postValue(models)
            })
            profiles
        }
    }

    fun saveProfile(title: String, pkgs: List<String>) {
        profileStore.putStringSet(title, HashSet(pkgs))
        // A new title is appended at the end, while saving an existing title moves it to the
        // front: with titles [a, b], saving b gives [b, a] and saving c gives [a, b, c].
        var shown: MutableList<String>? = appSettings.profileList
        if (shown != null) {
            if (!shown.contains(title)) {
                shown.add(title)
            } else {
                shown.remove(title)
                shown.add(0, title)
            }
        } else {
            shown = ArrayList()
            shown.add(title)
        }
        appSettings.profileList = shown
    }

    fun removeProfile(title: String) {
        profileStore.remove(title)
        val profiles = appSettings.profileList
        if (profiles != null) {
            // Settings are written back only when the title was in the list; the stored package
            // set is removed either way.
            if (profiles.remove(title)) {
                appSettings.profileList = profiles
            }
        }
    }

    @SuppressLint("WrongConstant")
    fun applyProfile(model: ProfileModel?) {
        if (model == null) {
            return
        }

        when (model.type) {
            ProfileType.CUSTOM -> {
                packageLocker.replaceLockedPackages(model.pkgs!!)
            }
            // Lock all locks every launcher package except this app, each package once; any
            // failure while querying leaves the locked set unchanged.
            ProfileType.LOCK_ALL -> try {
                val primaryIntent = Intent(Intent.ACTION_MAIN, null)
                primaryIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                // With flags 0 this returns the activities that handle the main launcher intent,
                // and one package may appear several times.
                val apps = context.packageManager.queryIntentActivities(primaryIntent, 0)

                val pkgs: MutableList<String> = ArrayList()
                for (app in apps) {
                    val pkg = app.activityInfo.packageName
                    if (pkg != null && !pkgs.contains(pkg) && pkg != context.packageName) {
                        pkgs.add(pkg)
                    }
                }
                packageLocker.replaceLockedPackages(pkgs)
            } catch (exception: Exception) {
            }
            ProfileType.UNLOCK_ALL -> {
                // Unlock all clears the locked set; other type values do nothing.
                packageLocker.replaceLockedPackages(ArrayList())
            }
        }
    }

}
