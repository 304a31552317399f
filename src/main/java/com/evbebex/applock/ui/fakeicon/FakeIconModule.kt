/*
 * Dagger module that generates an injector for FakeIconFragment so its @Inject fields are filled.
 */
package com.evbebex.applock.ui.fakeicon

import dagger.Module
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import dagger.android.ContributesAndroidInjector

@Module
abstract class FakeIconModule {

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeFakeIconFragment(): FakeIconFragment

}
