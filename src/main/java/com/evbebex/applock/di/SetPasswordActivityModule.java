/*
 * Maps SetPasswordActivity to the factory of a subcomponent built from SetPasswordModule and
 * LockerBindingModule, which dagger.android uses when that activity is injected.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.password.LockerBindingModule;
import com.evbebex.applock.ui.setpswd.SetPasswordActivity;
import com.evbebex.applock.ui.setpswd.SetPasswordModule;

import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = SetPasswordActivityModule.SetPasswordActivitySubcomponent.class)
public abstract class SetPasswordActivityModule {

    /**
     * Adds this subcomponent's factory to the class-keyed map of injector factories.
     */
    @dagger.multibindings.ClassKey(SetPasswordActivity.class)
    @dagger.multibindings.IntoMap
    @dagger.Binds
    abstract AndroidInjector.Factory<?>
    bindSetPasswordActivityInjector(SetPasswordActivitySubcomponent.Builder builder);

    /**
     * ScopeAnnotation makes each scoped binding single per subcomponent, and each
     * SetPasswordActivity injection creates its own subcomponent.
     */
    @ScopeAnnotation
    @dagger.Subcomponent(modules = {SetPasswordModule.class, LockerBindingModule.class})
    public interface SetPasswordActivitySubcomponent
            extends AndroidInjector<SetPasswordActivity> {
        @dagger.Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<SetPasswordActivity> {}
    }

    private SetPasswordActivityModule() {
    }
}
