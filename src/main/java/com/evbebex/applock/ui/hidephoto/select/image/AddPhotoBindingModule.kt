/*
 * Dagger module for choosing photos to hide: it adds PhotoAlbumViewModel to the ViewModel
 * multibinding map keyed by its class and generates injectors for ImageSelectFragment and
 * ImageSelectDialog, so those fragments get their injected fields.
 */
package com.evbebex.applock.ui.hidephoto.select.image

import androidx.lifecycle.ViewModel
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class AddPhotoBindingModule {
    @Binds
    @IntoMap
    @ViewModelKey(PhotoAlbumViewModel::class)
    abstract fun bindPhotoAlbumViewModel(viewModel: PhotoAlbumViewModel): ViewModel
    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeImageSelectFragment(): ImageSelectFragment
    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeImageSelectDialog(): ImageSelectDialog
}
