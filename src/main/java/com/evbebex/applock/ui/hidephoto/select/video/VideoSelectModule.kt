/*
 * Registers Dagger Android injectors for VideoSelectFragment, VideoSelectDialog and
 * VideoSelectFragment2, and binds PrivateVideoViewModel into the ViewModel multibinding map under
 * its class key.
 */
package com.evbebex.applock.ui.hidephoto.select.video

import androidx.lifecycle.ViewModel
import com.evbebex.applock.viewmodel.RuntimeTargetMarker
import com.evbebex.applock.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
internal abstract class VideoSelectModule {

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeAlbumFragment(): VideoSelectFragment

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeVideoGridFragment(): VideoSelectDialog

    @RuntimeTargetMarker
    @ContributesAndroidInjector
    abstract fun contributeContainerFragment(): VideoSelectFragment2


    /**
     * This map entry lets a map-backed ViewModelProvider.Factory build the view model through its
     * injected constructor.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PrivateVideoViewModel::class)
    internal abstract fun bindVideoViewModel(viewmodel: PrivateVideoViewModel): ViewModel
}
