/*
 * Registers the injector for MagicCoverActivity. Its ScopeAnnotation subcomponent uses the
 * single-class form of modules and installs MagicCoverModule only. Its factory is bound into the
 * map keyed by the activity's class.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.magic.MagicCoverActivity;
import com.evbebex.applock.ui.magic.MagicCoverModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = MagicCoverActivityModule.MagicCoverActivitySubcomponent.class
)
public abstract class MagicCoverActivityModule {
    private MagicCoverActivityModule() {
    }

    @Binds
    @ClassKey(MagicCoverActivity.class)
    @IntoMap
    abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
            MagicCoverActivitySubcomponent.MagicCoverActivitySubcomponentBuilder builder);

    @Subcomponent(modules = MagicCoverModule.class)
    @ScopeAnnotation
    public interface MagicCoverActivitySubcomponent extends AndroidInjector<MagicCoverActivity> {

        /**
         * Dagger generates this factory. Its inherited create takes the activity and builds the
         * subcomponent that injects it.
         */
        @Subcomponent.Factory
        interface MagicCoverActivitySubcomponentBuilder extends AndroidInjector.Factory<MagicCoverActivity> {
        }
    }
}
