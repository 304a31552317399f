/*
 * Registers an injector for NewAppTipActivity whose subcomponent installs no modules. It can
 * therefore fill the activity's fields only from bindings visible in the parent component or from
 * @Inject constructors. Its factory is bound under the activity's class in the injector map.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.NewAppTipActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = NewAppTipActivityModule.NewAppTipActivitySubcomponent.class
)
public abstract class NewAppTipActivityModule {
    private NewAppTipActivityModule() {
    }

    @Binds
    @ClassKey(NewAppTipActivity.class)
    @IntoMap
    abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
            NewAppTipActivitySubcomponent.NewAppTipActivitySubcomponentBuilder builder);

    @Subcomponent
    @ScopeAnnotation
    public interface NewAppTipActivitySubcomponent extends AndroidInjector<NewAppTipActivity> {

        /**
         * Dagger implements this factory, and create takes the activity to inject.
         */
        @Subcomponent.Factory
        interface NewAppTipActivitySubcomponentBuilder extends AndroidInjector.Factory<NewAppTipActivity> {
        }
    }
}
