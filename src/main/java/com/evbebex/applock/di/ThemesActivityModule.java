/*
 * Maps ThemesActivity to the factory of a subcomponent built from ThemeModule and
 * LockerBindingModule, which dagger.android uses to inject that activity.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.password.LockerBindingModule;
import com.evbebex.applock.ui.theme.ThemesActivity;
import com.evbebex.applock.ui.theme.ThemeModule;

import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ThemesActivityModule.ThemesActivitySubcomponent.class)
public abstract class ThemesActivityModule {

    @dagger.multibindings.ClassKey(ThemesActivity.class)
    @dagger.multibindings.IntoMap
    @dagger.Binds
    abstract AndroidInjector.Factory<?>
    bindThemesActivityInjector(ThemesActivitySubcomponent.Builder builder);

    /**
     * There is one subcomponent per injected ThemesActivity, so objects scoped with
     * ScopeAnnotation are not shared between two activity instances.
     */
    @ScopeAnnotation
    @dagger.Subcomponent(modules = {ThemeModule.class, LockerBindingModule.class})
    public interface ThemesActivitySubcomponent
            extends AndroidInjector<ThemesActivity> {
        // Dagger generates this factory; its create method takes the activity.
        @dagger.Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<ThemesActivity> {}
    }

    private ThemesActivityModule() {
    }
}
