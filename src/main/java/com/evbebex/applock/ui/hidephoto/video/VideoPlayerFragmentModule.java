package com.evbebex.applock.ui.hidephoto.video;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a Dagger module. We use this to bind our Fragment class to its subcomponent.
 * By doing this, we allow Dagger to create the {@link VideoPlayerFragmentSubcomponent},
 * and also provide (inject) the known class to the Fragment
 */
@Module(subcomponents = {VideoPlayerFragmentModule.VideoPlayerFragmentSubcomponent.class})
public abstract class VideoPlayerFragmentModule {

    // Never instantiated. The abstract binding below is all Dagger reads from this module.
    private VideoPlayerFragmentModule() {
    }

    // The map key is VideoProgressDialog, so VideoPlayerFragmentSubcomponent injects
    // VideoProgressDialog instances. A duplicate entry for that key stops the Dagger build.
    @Binds
    @IntoMap
    @ClassKey(VideoProgressDialog.class)
    abstract AndroidInjector.Factory<?>
    bindInjectorFactory(VideoPlayerFragmentSubcomponent.Builder builder);

    // Declares no modules, so it resolves everything from its parent component.
    @Subcomponent
    @RuntimeTargetMarker
    public interface VideoPlayerFragmentSubcomponent extends AndroidInjector<VideoProgressDialog> {
        /**
         * Dagger generates the implementation, which builds one subcomponent per
         * VideoProgressDialog passed in.
         */
        @Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<VideoProgressDialog> {
        }
    }
}
