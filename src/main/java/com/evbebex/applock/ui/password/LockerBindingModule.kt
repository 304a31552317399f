/*
 * Registers the lock screen's bindings with Dagger. LockerViewModel is bound into the ViewModel
 * map under its own class key, so a map-backed ViewModelProvider.Factory can build it. Each
 * @ContributesAndroidInjector method makes Dagger generate an injector for one fragment type,
 * which fills that fragment's @Inject fields such as viewModelFactory.
 */
package com.evbebex.applock.ui.password

import androidx.lifecycle.ViewModel
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.TargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
internal abstract class LockerBindingModule {

    @Binds
    @IntoMap
    @ViewModelKey(LockerViewModel::class)
    abstract fun bindLockerViewModel(viewModel: LockerViewModel): ViewModel

    @ContributesAndroidInjector
    @TargetMarker
    internal abstract fun contributePinFragment(): PinFragment

    @ContributesAndroidInjector
    @TargetMarker
    internal abstract fun contributePatternFragment(): PatternFragment

    @ContributesAndroidInjector
    @RuntimeTargetMarker
    internal abstract fun contributeLockerFragment(): PasswordFragment

    @ContributesAndroidInjector
    @TargetMarker
    internal abstract fun contributeConfirmFragment(): PatternUnlockFragment

    @ContributesAndroidInjector
    @TargetMarker
    internal abstract fun contributeSetupFragment(): PinUnlockFragment

}
