package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.password.LockerBindingModule;
import com.evbebex.applock.ui.setpswd.SetPasswordActivity;
import com.evbebex.applock.ui.setpswd.SetPasswordModule;

import dagger.android.AndroidInjector;

/**
 * Declares the set-password subcomponent bound below.
 */
@b.h_2(subcomponents = SetPasswordActivityModule.SetPasswordActivitySubcomponent.class)
public abstract class SetPasswordActivityModule {

    /**
     * The key must equal SetPasswordActivity, the Builder's factory type.
     */
    @b.m.a_2(SetPasswordActivity.class)
    @b.m.d_2
    @b.a_2
    abstract AndroidInjector.Factory<?>
    bindSetPasswordActivityInjector(SetPasswordActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @b.k(modules = {SetPasswordModule.class, LockerBindingModule.class})
    public interface SetPasswordActivitySubcomponent
            extends AndroidInjector<SetPasswordActivity> {
        @b.k.b_2
        interface Builder extends AndroidInjector.Factory<SetPasswordActivity> {}
    }

    /**
     * Never instantiated.
     */
    private SetPasswordActivityModule() {
    }
}
