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
 * By doing this, we allow Dagger to create the {@link LockScreenFragmentSubcomponent},
 * and also provide (inject) the known class to the Fragment
 */
@Module(subcomponents = {LockScreenFragmentModule.LockScreenFragmentSubcomponent.class})
public abstract class LockScreenFragmentModule {

    // Not instantiable. Dagger uses only the abstract binding below.
    private LockScreenFragmentModule() {
    }

    // Routes HomeFragment injection to LockScreenFragmentSubcomponent through the class-keyed map.
    // A duplicate key fails the Dagger build.
    @Binds
    @IntoMap
    @ClassKey(HomeFragment.class)
    abstract AndroidInjector.Factory<?>
    bindInjectorFactory(LockScreenFragmentSubcomponent.Builder builder);

    // Lists no modules, so it resolves dependencies from the parent component.
    @Subcomponent
    @TargetMarker
    public interface LockScreenFragmentSubcomponent extends AndroidInjector<HomeFragment> {
        /**
         * Dagger generates this factory. It creates a subcomponent for a single HomeFragment.
         */
        @Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<HomeFragment> {
        }
    }
}
