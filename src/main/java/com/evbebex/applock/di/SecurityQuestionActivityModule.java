package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.security.SQActivity;
import com.evbebex.applock.ui.security.SecurityQuestionModule;

import dagger.android.AndroidInjector;

/**
 * Declares the security-question subcomponent bound below.
 */
@b.h_2(subcomponents = SecurityQuestionActivityModule.SecurityQuestionActivitySubcomponent.class)
public abstract class SecurityQuestionActivityModule {

    /**
     * Keyed by SQActivity, the same type that the Builder's factory accepts.
     */
    @b.m.a_2(SQActivity.class)
    @b.m.d_2
    @b.a_2
    abstract AndroidInjector.Factory<?>
    bindSecurityQuestionActivityInjector(SecurityQuestionActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @b.k(modules = SecurityQuestionModule.class)
    public interface SecurityQuestionActivitySubcomponent
            extends AndroidInjector<SQActivity> {
        @b.k.b_2
        interface Builder extends AndroidInjector.Factory<SQActivity> {}
    }

    /**
     * Never instantiated.
     */
    private SecurityQuestionActivityModule() {
    }
}
