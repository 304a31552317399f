/*
 * Registers Dagger Android injectors for the intruder screens and puts IntruderViewModel into the
 * ViewModel map under its class key.
 */
package com.evbebex.applock.ui.intruder

import androidx.lifecycle.ViewModel
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class IntruderModule {

    /**
     * Each annotated method gets a generated subcomponent that injects its return type; the method
     * names do not affect which class is injected.
     */
    @ContributesAndroidInjector
    @RuntimeTargetMarker
    abstract fun contributeIntruderSettingsInjector(): IntruderPagerFragment

    @ContributesAndroidInjector
    @RuntimeTargetMarker
    abstract fun contributeIntruderListInjector(): IntruderListFragment

    @ContributesAndroidInjector
    @RuntimeTargetMarker
    abstract fun contributeIntruderFilterInjector(): IntruderFragment

    @ContributesAndroidInjector
    @RuntimeTargetMarker
    abstract fun contributeIntruderDetailInjector(): IntruderCountDialog

    /**
     * Lets a map-backed factory create IntruderViewModel when asked for that class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(IntruderViewModel::class)
    abstract fun bindIntruderViewModel(viewModel: IntruderViewModel): ViewModel
}
