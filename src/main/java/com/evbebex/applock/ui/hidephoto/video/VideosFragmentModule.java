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
 * By doing this, we allow Dagger to create the {@link VideosFragmentSubcomponent},
 * and also provide (inject) the known class to the Fragment
 */
@Module(subcomponents = {VideosFragmentModule.VideosFragmentSubcomponent.class})
public abstract class VideosFragmentModule {

    // Never instantiated. Dagger reads only the abstract binding below, so the module needs no
    // instance.
    private VideosFragmentModule() {
    }

    // Puts the subcomponent factory into the class-keyed injector map, so a HiddenVideoFragment is
    // injected through VideosFragmentSubcomponent. A second entry for this key fails the Dagger
    // build.
    @Binds
    @IntoMap
    @ClassKey(HiddenVideoFragment.class)
    abstract AndroidInjector.Factory<?>
    bindInjectorFactory(VideosFragmentSubcomponent.Builder builder);

    // Lists no modules of its own, so it can use only bindings from its parent component.
    @Subcomponent
    @RuntimeTargetMarker
    public interface VideosFragmentSubcomponent extends AndroidInjector<HiddenVideoFragment> {
        /**
         * Dagger generates this factory. Its create method builds a subcomponent for one
         * HiddenVideoFragment instance.
         */
        @Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<HiddenVideoFragment> {
        }
    }
}
