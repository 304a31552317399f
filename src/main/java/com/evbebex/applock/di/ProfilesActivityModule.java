package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.password.LockerBindingModule;
import com.evbebex.applock.ui.profiles.ProfilesActivity;
import com.evbebex.applock.ui.profiles.ProfilesFragmentModule2;

import dagger.android.AndroidInjector;

/**
 * Names the profiles subcomponent so that its Builder can serve as the injector factory below.
 */
@b.h_2(subcomponents = ProfilesActivityModule.ProfilesActivitySubcomponent.class)
public abstract class ProfilesActivityModule {

    /**
     * The key must match ProfilesActivity; a mismatch would pair this factory with another
     * activity.
     */
    @b.m.a_2(ProfilesActivity.class)
    @b.m.d_2
    @b.a_2
    abstract AndroidInjector.Factory<?>
    bindProfilesActivityInjector(ProfilesActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @b.k(modules = {ProfilesFragmentModule2.class, LockerBindingModule.class})
    public interface ProfilesActivitySubcomponent
            extends AndroidInjector<ProfilesActivity> {
        @b.k.b_2
        interface Builder extends AndroidInjector.Factory<ProfilesActivity> {}
    }

    /**
     * Never instantiated.
     */
    private ProfilesActivityModule() {
    }
}
