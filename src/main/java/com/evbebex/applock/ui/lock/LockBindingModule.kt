/*
 * Dagger module that generates Android injectors for LockFragment and CoverFragment, both tagged
 * RuntimeTargetMarker, and binds LockViewModel into the ViewModel map multibinding under
 * ViewModelKey(LockViewModel::class), so an injected ViewModelProvider.Factory can supply it.
 */
package com.evbebex.applock.ui.lock

import androidx.lifecycle.ViewModel
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
internal abstract class LockBindingModule {

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeLockFragment(): LockFragment

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributePasswordFragment(): CoverFragment

    @Binds
    @IntoMap
    @ViewModelKey(LockViewModel::class)
    abstract fun bindLockViewModel(lockViewModel: LockViewModel): ViewModel
}
