package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.password.LockerBindingModule;
import com.evbebex.applock.ui.setting.SettingsActivity;
import com.evbebex.applock.ui.setting.SettingsModule;

import dagger.android.AndroidInjector;

/**
 * Declares the settings subcomponent bound below.
 */
@b.h_2(subcomponents = SettingsActivityModule.SettingsActivitySubcomponent.class)
public abstract class SettingsActivityModule {

    /**
     * The key must be SettingsActivity, the same type the Builder is declared for.
     */
    @b.m.a_2(SettingsActivity.class)
    @b.m.d_2
    @b.a_2
    abstract AndroidInjector.Factory<?>
    bindSettingsActivityInjector(SettingsActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @b.k(modules = {SettingsModule.class, LockerBindingModule.class})
    public interface SettingsActivitySubcomponent
            extends AndroidInjector<SettingsActivity> {
        @b.k.b_2
        interface Builder extends AndroidInjector.Factory<SettingsActivity> {}
    }

    /**
     * Never instantiated.
     */
    private SettingsActivityModule() {
    }
}
