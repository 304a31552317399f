/*
 * Dagger module that makes an Android injector for PhotoPreviewFragment and puts
 * PhotoPreviewViewModel into the ViewModel map under its class key.
 */
package com.evbebex.applock.ui.hidephoto.preview.photo

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.android.ContributesAndroidInjector

@Module
abstract class PhotoPreviewModule {

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributePreviewFragment(): PhotoPreviewFragment

    @Binds
    @IntoMap
    @ViewModelKey(PhotoPreviewViewModel::class)
    abstract fun bindViewModel(viewModel: PhotoPreviewViewModel): ViewModel

}
