/*
 * Dagger module that generates injectors for the three theme fragments, so their @Inject fields
 * such as viewModelFactory get filled. It also puts ThemeViewModel into the ViewModel map under
 * its class key, where a map-backed factory can build it.
 */
package com.evbebex.applock.ui.theme

import androidx.lifecycle.ViewModel
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.TargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class ThemeModule {
    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeThemeFragment(): ThemeFragment

    @TargetMarker
    @ContributesAndroidInjector
    abstract fun contributeThemePageFragment(): ThemePageFragment

    @TargetMarker
    @ContributesAndroidInjector
    abstract fun contributeThemeDetailFragment(): ThemePreviewFragment

    @IntoMap
    @ViewModelKey(ThemeViewModel::class)
    @Binds
    abstract fun bindViewModel(viewModel: ThemeViewModel): ViewModel
}
