/*
 * Maps SQActivity to a subcomponent factory so dagger.android can inject it from
 * SecurityQuestionModule; this subcomponent installs no other module.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.security.SQActivity;
import com.evbebex.applock.ui.security.SecurityQuestionModule;

import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = SecurityQuestionActivityModule.SecurityQuestionActivitySubcomponent.class)
public abstract class SecurityQuestionActivityModule {

    @dagger.multibindings.ClassKey(SQActivity.class)
    @dagger.multibindings.IntoMap
    @dagger.Binds
    abstract AndroidInjector.Factory<?>
    bindSecurityQuestionActivityInjector(SecurityQuestionActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @dagger.Subcomponent(modules = SecurityQuestionModule.class)
    public interface SecurityQuestionActivitySubcomponent
            extends AndroidInjector<SQActivity> {
        /**
         * Dagger implements create, which takes the SQActivity to inject and makes it available to
         * SecurityQuestionModule's bindings.
         */
        @dagger.Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<SQActivity> {}
    }

    /**
     * The private constructor keeps the module from being instantiated, since Dagger only reads
     * it.
     */
    private SecurityQuestionActivityModule() {
    }
}
