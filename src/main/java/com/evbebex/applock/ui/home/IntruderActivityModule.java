package com.evbebex.applock.ui.home;

import com.evbebex.applock.viewmodel.RuntimeTargetMarker;
import com.evbebex.applock.ui.intruder.IntruderCountDialog;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a Dagger module. We use this to bind our Fragment class to its subcomponent.
 * By doing this, we allow Dagger to create the {@link IntruderActivitySubcomponent},
 * and also provide (inject) the known class to the Fragment
 */
@Module(subcomponents = {IntruderActivityModule.IntruderActivitySubcomponent.class})
public abstract class IntruderActivityModule {

    // Not instantiable. Only the abstract binding below is read by Dagger.
    private IntruderActivityModule() {
    }

    // Maps IntruderCountDialog, from the intruder package, to IntruderActivitySubcomponent. A
    // duplicate key for that class is rejected at build time.
    @Binds
    @IntoMap
    @ClassKey(IntruderCountDialog.class)
    abstract AndroidInjector.Factory<?>
    bindInjectorFactory(IntruderActivitySubcomponent.Builder builder);

    // Declares no modules, so it sees only bindings inherited from its parent.
    @Subcomponent
    @RuntimeTargetMarker
    public interface IntruderActivitySubcomponent extends AndroidInjector<IntruderCountDialog> {
        /**
         * Dagger-generated factory building one subcomponent per IntruderCountDialog.
         */
        @Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<IntruderCountDialog> {
        }
    }
}
