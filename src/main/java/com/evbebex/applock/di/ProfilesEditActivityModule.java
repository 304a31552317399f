package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.password.LockerBindingModule;
import com.evbebex.applock.ui.profiles.ProfileEditFragmentModule;
import com.evbebex.applock.ui.profiles.ProfilesEidtActivity;

import dagger.android.AndroidInjector;

/**
 * Declares the profile-edit subcomponent bound below.
 */
@b.h_2(subcomponents = ProfilesEditActivityModule.ProfilesEditActivitySubcomponent.class)
public abstract class ProfilesEditActivityModule {

    /**
     * The key uses the class name ProfilesEidtActivity exactly as declared; it must agree with the
     * Builder's type parameter.
     */
    @b.m.a_2(ProfilesEidtActivity.class)
    @b.m.d_2
    @b.a_2
    abstract AndroidInjector.Factory<?>
    bindProfilesEditActivityInjector(ProfilesEditActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @b.k(modules = {ProfileEditFragmentModule.class, LockerBindingModule.class})
    public interface ProfilesEditActivitySubcomponent
            extends AndroidInjector<ProfilesEidtActivity> {
        @b.k.b_2
        interface Builder extends AndroidInjector.Factory<ProfilesEidtActivity> {}
    }

    /**
     * Never instantiated.
     */
    private ProfilesEditActivityModule() {
    }
}
