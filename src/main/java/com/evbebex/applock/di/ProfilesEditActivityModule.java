/*
 * Maps ProfilesEidtActivity to a subcomponent factory so dagger.android can inject it with
 * bindings from ProfileEditFragmentModule and LockerBindingModule.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.password.LockerBindingModule;
import com.evbebex.applock.ui.profiles.ProfileEditFragmentModule;
import com.evbebex.applock.ui.profiles.ProfilesEidtActivity;

import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = ProfilesEditActivityModule.ProfilesEditActivitySubcomponent.class)
public abstract class ProfilesEditActivityModule {

    /**
     * The lookup uses the injected object's own class, so this entry serves ProfilesEidtActivity
     * itself; a subclass would need its own key.
     */
    @dagger.multibindings.ClassKey(ProfilesEidtActivity.class)
    @dagger.multibindings.IntoMap
    @dagger.Binds
    abstract AndroidInjector.Factory<?>
    bindProfilesEditActivityInjector(ProfilesEditActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @dagger.Subcomponent(modules = {ProfileEditFragmentModule.class, LockerBindingModule.class})
    public interface ProfilesEditActivitySubcomponent
            extends AndroidInjector<ProfilesEidtActivity> {
        // Its create method takes the activity instance and adds it to the subcomponent's graph.
        @dagger.Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<ProfilesEidtActivity> {}
    }

    private ProfilesEditActivityModule() {
    }
}
