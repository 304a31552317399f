/*
 * Maps SettingsActivity to a subcomponent factory so dagger.android can inject it with bindings
 * from SettingsModule and LockerBindingModule.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.password.LockerBindingModule;
import com.evbebex.applock.ui.setting.SettingsActivity;
import com.evbebex.applock.ui.setting.SettingsModule;

import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = SettingsActivityModule.SettingsActivitySubcomponent.class)
public abstract class SettingsActivityModule {

    @dagger.multibindings.ClassKey(SettingsActivity.class)
    @dagger.multibindings.IntoMap
    @dagger.Binds
    abstract AndroidInjector.Factory<?>
    bindSettingsActivityInjector(SettingsActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @dagger.Subcomponent(modules = {SettingsModule.class, LockerBindingModule.class})
    public interface SettingsActivitySubcomponent
            extends AndroidInjector<SettingsActivity> {
        @dagger.Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<SettingsActivity> {}
    }

    /**
     * Private so the module cannot be instantiated.
     */
    private SettingsActivityModule() {
    }
}
