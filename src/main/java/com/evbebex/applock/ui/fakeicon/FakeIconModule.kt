package com.evbebex.applock.ui.fakeicon

import b.h_2
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import dagger.android.ContributesAndroidInjector

/**
 * Registers the injector that supplies FakeIconFragment's setting field.
 */
@h_2
abstract class FakeIconModule {

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeFakeIconFragment(): FakeIconFragment

}
