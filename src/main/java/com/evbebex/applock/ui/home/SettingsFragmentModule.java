package com.evbebex.applock.ui.home;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a Dagger module. We use this to bind our Fragment class to its subcomponent.
 * By doing this, we allow Dagger to create the {@link SettingsFragmentSubcomponent},
 * and also provide (inject) the known class to the Fragment
 */
@Module(subcomponents = {SettingsFragmentModule.SettingsFragmentSubcomponent.class})
public abstract class SettingsFragmentModule {

    // Not instantiable. Dagger reads only the abstract binding below.
    private SettingsFragmentModule() {
    }

    // Maps MainFragment to SettingsFragmentSubcomponent in the injector map. A duplicate key is a
    // Dagger build error.
    @Binds
    @IntoMap
    @ClassKey(MainFragment.class)
    abstract AndroidInjector.Factory<?>
    bindInjectorFactory(SettingsFragmentSubcomponent.Builder builder);

    // Declares no modules, so all dependencies come from the parent component.
    @Subcomponent
    @RuntimeTargetMarker
    public interface SettingsFragmentSubcomponent extends AndroidInjector<MainFragment> {
        /**
         * Dagger generates this factory. Each call creates a subcomponent for one MainFragment.
         */
        @Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<MainFragment> {
        }
    }
}
