/*
 * Registers HiddenPhotoFragment for Dagger's Android injection and binds HiddenPhotoViewModel into
 * the map of ViewModels, keyed by its class.
 */
package com.evbebex.applock.ui.hidephoto.image

import androidx.lifecycle.ViewModel
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class HiddenPhotoModule {

    @ContributesAndroidInjector
    @RuntimeTargetMarker
    abstract fun bindFragment(): HiddenPhotoFragment

    @Binds
    @IntoMap
    @ViewModelKey(HiddenPhotoViewModel::class)
    abstract fun bindViewModel(viewModel: HiddenPhotoViewModel): ViewModel
}
