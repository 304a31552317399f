/*
 * Dagger module for the profile editor: contributeFragment generates the injector that fills
 * ProfileEditFragment's viewModelFactory, and bindViewModel maps ProfileViewModel under its class
 * key so that factory can build it.
 */
package com.evbebex.applock.ui.profiles

import androidx.lifecycle.ViewModel
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
internal abstract class ProfileEditFragmentModule {
	@RuntimeTargetMarker
	@ContributesAndroidInjector
	abstract fun contributeFragment(): ProfileEditFragment

	@Binds
	@IntoMap
	@ViewModelKey(ProfileViewModel::class)
	abstract fun bindViewModel(viewModel: ProfileViewModel): ViewModel
}
