package com.evbebex.applock.ui.home;

import com.evbebex.applock.viewmodel.TargetMarker;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a Dagger module. We use this to bind our Fragment class to its subcomponent.
 * By doing this, we allow Dagger to create the {@link HomeFragmentModule.HomeFragmentSubcomponent},
 * and also provide (inject) the known class to the Fragment
 */
@Module(subcomponents = {HomeFragmentModule.HomeFragmentSubcomponent.class})
public abstract class HomeFragmentModule {

    // Not instantiable. Dagger needs only the abstract binding declared here.
    private HomeFragmentModule() {
    }

    // Keys the injector map by MainContainerFragment, routing its injection to
    // HomeFragmentSubcomponent. Duplicate keys are a Dagger build error.
    @Binds
    @IntoMap
    @ClassKey(MainContainerFragment.class)
    abstract AndroidInjector.Factory<?>
    bindInjectorFactory(HomeFragmentSubcomponent.Builder builder);

    // Declares no modules, so every dependency comes from the parent component.
    @Subcomponent
    @TargetMarker
    public interface HomeFragmentSubcomponent extends AndroidInjector<MainContainerFragment> {
        /**
         * Dagger generates this factory. Each create call yields a subcomponent for one
         * MainContainerFragment.
         */
        @Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<MainContainerFragment> {
        }
    }
}
