/*
 * Lets Dagger generate an injector for SetPasswordFragment, which fills its @Inject factory when
 * the fragment is injected.
 */
package com.evbebex.applock.ui.setpswd

import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injector for SetPasswordFragment; its LockerViewModel comes from LockerBindingModule, installed
 * next to this module.
 */
@Module
abstract class SetPasswordModule {
    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeSetPasswordFragment(): SetPasswordFragment
}
