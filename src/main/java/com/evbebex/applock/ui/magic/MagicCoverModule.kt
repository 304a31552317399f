/*
 * Registers MagicCoverFragment with Dagger's Android injector so that it can receive member
 * injection.
 */
package com.evbebex.applock.ui.magic

import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class MagicCoverModule {

    @ContributesAndroidInjector
    @RuntimeTargetMarker
    abstract fun bindMagicCoverFragment(): MagicCoverFragment
}
