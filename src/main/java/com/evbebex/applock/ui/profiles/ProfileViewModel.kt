/*
 * Wraps ProfileManager and ProfileAppUseCase for the profile screens. Reads, deletes, saves and
 * applies go straight to the repository. Use-case results are mapped to plain lists for observers.
 * Applying a profile also posts an event on RxBus.
 */
package com.evbebex.applock.ui.profiles

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.rx.RxBus
import com.evbebex.applock.event.Resource
import com.evbebex.applock.data.json.map
import com.evbebex.applock.model.Message2
import com.evbebex.applock.injection.repository.ProfileManager
import com.evbebex.applock.shared.domain.profile.ProfileAppUseCase
import com.evbebex.applock.shared.model.ProfileModel
import javax.inject.Inject

internal class ProfileViewModel @Inject constructor(application: Application, profileRepository: ProfileManager, profileUseCase: ProfileAppUseCase) : AndroidViewModel(application) {
    private val repository: ProfileManager = profileRepository
    private val useCase: ProfileAppUseCase = profileUseCase
    /**
     * The list is fetched from the repository on every read and is never stored in this view
     * model.
     */
    internal val profiles: LiveData<List<ProfileModel>>
        get() = this.repository.getProfileList()

    internal fun deleteProfile(model: ProfileModel) {
        // The title must be non-null, or the `!!` throws NullPointerException before the
        // repository is called.
        this.repository.removeProfile(model.title!!)
    }

    internal fun saveProfile(model: ProfileModel) {
        // Both the title and pkgs must be non-null, or this throws before anything is saved.
        this.repository.saveProfile(model.title!!, model.pkgs!!)
    }

    internal fun applyProfile(model: ProfileModel) {
        this.repository.applyProfile(model)
        // The event is posted only after the repository call returns, so listeners react once the
        // profile has been applied.
        RxBus.post(Message2.create(1))
    }

    internal fun getAppsForPackages(packages: List<String>?): LiveData<List<Any>> {
        // Anything other than a successful result is shown as an empty list.
        return map(this.useCase.executeLive(packages)) { if (it is Resource.Success) it.data else emptyList() }
    }
}
