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
 * By doing this, we allow Dagger to create the {@link DashboardFragmentSubcomponent},
 * and also provide (inject) the known class to the Fragment
 */
@Module(subcomponents = {DashboardFragmentModule.DashboardFragmentSubcomponent.class})
public abstract class DashboardFragmentModule {

    // Not instantiable. The module consists only of the abstract binding below.
    private DashboardFragmentModule() {
    }

    // Maps AppListFragment to DashboardFragmentSubcomponent in the injector map. Any second
    // binding for that key breaks the Dagger build.
    @Binds
    @IntoMap
    @ClassKey(AppListFragment.class)
    abstract AndroidInjector.Factory<?>
    bindInjectorFactory(DashboardFragmentSubcomponent.Builder builder);

    // Has no modules of its own and relies on parent bindings only.
    @Subcomponent
    @TargetMarker
    public interface DashboardFragmentSubcomponent extends AndroidInjector<AppListFragment> {
        /**
         * Dagger-generated factory creating one subcomponent per AppListFragment instance.
         */
        @Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<AppListFragment> {
        }
    }
}
