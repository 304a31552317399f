/*
 * Dagger module that puts HiddenVideoViewModel into the ViewModel map under its own class key. It
 * also generates injectors, so HiddenVideoFragment and VideoProgressDialog get their dependencies
 * injected.
 */
package com.evbebex.applock.ui.hidephoto.video

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey

@Module
abstract class AlbumVideosBindingModule {

    @Binds
    @IntoMap
    @ViewModelKey(HiddenVideoViewModel::class)
    abstract fun bindViewModel(viewModel: HiddenVideoViewModel): ViewModel 

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeAlbumVideosFragment(): HiddenVideoFragment 

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeVideoSelectFragment(): VideoProgressDialog 

}
