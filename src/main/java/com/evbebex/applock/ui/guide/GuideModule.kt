/*
 * Dagger module for the guide screens. It generates injectors for five fragments and binds
 * GuideViewModel into the multibound ViewModel map under its class key. GuideTutorialFragment's
 * injector carries RuntimeTargetMarker, while the other four carry TargetMarker.
 */
package com.evbebex.applock.ui.guide

import androidx.lifecycle.ViewModel
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.TargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.android.ContributesAndroidInjector

@dagger.Module
abstract class GuideModule {
    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun bindRepository(): GuideTutorialFragment

    /**
     * Lets any consumer of the ViewModel map look up GuideViewModel::class and get an injected
     * instance.
     */
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @ViewModelKey(GuideViewModel::class)
    abstract fun bindGuideViewModel(viewModel: GuideViewModel): ViewModel

    @TargetMarker
    @ContributesAndroidInjector
    abstract fun bindPatternFragment(): UsagePermissionFragment

    @TargetMarker
    @ContributesAndroidInjector
    abstract fun bindPasswordFragment(): SecurityQuestionFragment

    @TargetMarker
    @ContributesAndroidInjector
    abstract fun bindLockSettings(): GuideFragment

    @TargetMarker
    @ContributesAndroidInjector
    abstract fun bindAppSettings(): GuideAppListFragment
}
