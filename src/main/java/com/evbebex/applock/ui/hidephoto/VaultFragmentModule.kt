/*
 * Dagger module that has dagger.android generate injectors for the photo page, the video page and
 * the vault container fragment. It also adds HidePhotoViewModel and HideVideoViewModel to the
 * ViewModel multibinding map, each keyed by its own class.
 */
package com.evbebex.applock.ui.hidephoto

import androidx.lifecycle.ViewModel
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.TargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import com.evbebex.applock.ui.hidephoto.image.HidePhotoFragment
import com.evbebex.applock.ui.hidephoto.image.HidePhotoViewModel
import com.evbebex.applock.ui.hidephoto.video.HideVideoFragment
import com.evbebex.applock.ui.hidephoto.video.HideVideoViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class VaultFragmentModule {

    @TargetMarker
    @ContributesAndroidInjector
    abstract fun contributeImageFragment(): HidePhotoFragment

    @TargetMarker
    @ContributesAndroidInjector
    abstract fun contributeVideoFragment(): HideVideoFragment

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeVaultMainFragment(): VaultMainFragment

    @Binds
    @IntoMap
    @ViewModelKey(HidePhotoViewModel::class)
    abstract fun bindImageViewModel(viewModel: HidePhotoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HideVideoViewModel::class)
    abstract fun bindVideoViewModel(viewModel: HideVideoViewModel): ViewModel
}
