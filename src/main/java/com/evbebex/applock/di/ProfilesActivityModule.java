/*
 * Maps ProfilesActivity to the factory of a subcomponent built from ProfilesFragmentModule2 and
 * LockerBindingModule, which dagger.android uses to inject each ProfilesActivity instance.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.password.LockerBindingModule;
import com.evbebex.applock.ui.profiles.ProfilesActivity;
import com.evbebex.applock.ui.profiles.ProfilesFragmentModule2;

import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ProfilesActivityModule.ProfilesActivitySubcomponent.class)
public abstract class ProfilesActivityModule {

    @dagger.multibindings.ClassKey(ProfilesActivity.class)
    @dagger.multibindings.IntoMap
    @dagger.Binds
    abstract AndroidInjector.Factory<?>
    bindProfilesActivityInjector(ProfilesActivitySubcomponent.Builder builder);

    /**
     * Scoped bindings here live as long as one activity's subcomponent.
     */
    @ScopeAnnotation
    @dagger.Subcomponent(modules = {ProfilesFragmentModule2.class, LockerBindingModule.class})
    public interface ProfilesActivitySubcomponent
            extends AndroidInjector<ProfilesActivity> {
        @dagger.Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<ProfilesActivity> {}
    }

    private ProfilesActivityModule() {
    }
}
