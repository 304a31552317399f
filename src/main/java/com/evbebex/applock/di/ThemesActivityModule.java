package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.password.LockerBindingModule;
import com.evbebex.applock.ui.theme.ThemesActivity;
import com.evbebex.applock.ui.theme.ThemesModule;

import dagger.android.AndroidInjector;

/**
 * Declares the themes subcomponent bound below.
 */
@b.h_2(subcomponents = ThemesActivityModule.ThemesActivitySubcomponent.class)
public abstract class ThemesActivityModule {

    /**
     * The key must be ThemesActivity, matching the Builder's factory type.
     */
    @b.m.a_2(ThemesActivity.class)
    @b.m.d_2
    @b.a_2
    abstract AndroidInjector.Factory<?>
    bindThemesActivityInjector(ThemesActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @b.k(modules = {ThemesModule.class, LockerBindingModule.class})
    public interface ThemesActivitySubcomponent
            extends AndroidInjector<ThemesActivity> {
        @b.k.b_2
        interface Builder extends AndroidInjector.Factory<ThemesActivity> {}
    }

    /**
     * Never instantiated.
     */
    private ThemesActivityModule() {
    }
}
