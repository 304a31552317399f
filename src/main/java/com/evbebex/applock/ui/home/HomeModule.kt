/*
 * A Dagger module that does two things for the home screens. Each @ContributesAndroidInjector
 * method generates a subcomponent that lets the named fragment or dialog receive its @Inject
 * fields, such as MainContainerFragment's factory and repository. Each @Binds @IntoMap method adds
 * a view model to a map keyed by its class. A ViewModelProvider.Factory can take that map to build
 * view models by class. The TargetMarker and RuntimeTargetMarker annotations are applied as shown.
 */
package com.evbebex.applock.ui.home

import androidx.lifecycle.ViewModel
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.TargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import com.evbebex.applock.ui.intruder.IntruderCountDialog
import com.evbebex.applock.ui.intruder.IntruderPhotoDialog
import com.evbebex.applock.ui.intruder.IntruderViewModel
import com.evbebex.applock.ui.setting.SettingsViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class HomeModule {
    @TargetMarker
    @ContributesAndroidInjector
    abstract fun contributeMainContainerFragment(): MainContainerFragment

    @TargetMarker
    @ContributesAndroidInjector
    abstract fun contributeAppListFragment(): AppListFragment

    @TargetMarker
    @ContributesAndroidInjector
    abstract fun contributeHomeFragment(): HomeFragment


    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeIntruderCountDialog(): IntruderCountDialog

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeIntruderPhotoDialog(): IntruderPhotoDialog

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeMainFragment(): MainFragment


    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    abstract fun bindHomeViewModel(viewModel: HomeViewModel): ViewModel

    /**
     * bindHiddenViewModel registers AppListViewModel, the view model used by the AppListFragment
     * listed above.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AppListViewModel::class)
    abstract fun bindHiddenViewModel(viewModel: AppListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    abstract fun bindSettingViewModel(viewModel: SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(IntruderViewModel::class)
    abstract fun bindIntruderViewModel(viewModel: IntruderViewModel): ViewModel
}
