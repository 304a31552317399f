/*
 * Dagger module for the video preview screen: it adds VideoPreviewViewModel to the ViewModel
 * multibinding map under its own class key and generates injectors for VideoPreviewFragment and
 * VideoProgressDialogFragment, so their injected fields get filled.
 */
package com.evbebex.applock.ui.hidephoto.preview.video

import androidx.lifecycle.ViewModel
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class VideoPreviewBindingModule {
    @Binds
    @IntoMap
    @ViewModelKey(VideoPreviewViewModel::class)
    abstract fun bindVideoPreviewViewModel(viewModel: VideoPreviewViewModel): ViewModel

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeVideoPreviewFragment(): VideoPreviewFragment

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeVideoProgressDialogFragment(): VideoProgressDialogFragment
}
