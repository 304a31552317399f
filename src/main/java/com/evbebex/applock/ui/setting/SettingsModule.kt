/*
 * Registers the settings screen with Dagger: an injector is generated for SettingsFragment, and
 * SettingsViewModel joins the view model multibinding map under its own class key.
 */
package com.evbebex.applock.ui.setting

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.android.ContributesAndroidInjector

@Module
abstract class SettingsModule{
    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeSettingsFragment(): SettingsFragment

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    abstract fun bindSettingsViewModel(viewModel: SettingsViewModel): ViewModel
}
