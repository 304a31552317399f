/*
 * Wires IntruderMainActivity into dagger-android. Its subcomponent installs IntruderModule
 * together with LockerBindingModule, which the IntrList and IntrDetail subcomponents do not
 * install, and is scoped with ScopeAnnotation. The @Binds method adds its factory to the map that
 * the dispatching injector reads by activity class.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.intruder.IntruderMainActivity;
import com.evbebex.applock.ui.intruder.IntruderModule;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = IntruderMainActivityModule.IntruderMainActivitySubcomponent.class
)
public abstract class IntruderMainActivityModule {
    private IntruderMainActivityModule() {
    }

    @Binds
    @ClassKey(IntruderMainActivity.class)
    @IntoMap
    abstract dagger.android.AndroidInjector.Factory<?> bindInjector(
            IntruderMainActivitySubcomponent.IntruderMainActivitySubcomponentBuilder builder);

    @Subcomponent(modules = {
            IntruderModule.class, LockerBindingModule.class
    })
    @ScopeAnnotation
    public interface IntruderMainActivitySubcomponent extends AndroidInjector<IntruderMainActivity> {

        // Dagger supplies the implementation. create takes the activity and returns its
        // subcomponent.
        @Subcomponent.Factory
        interface IntruderMainActivitySubcomponentBuilder extends AndroidInjector.Factory<IntruderMainActivity> {
        }
    }
}
