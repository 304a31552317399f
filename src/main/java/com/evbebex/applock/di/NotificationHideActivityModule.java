/*
 * Lets dagger.android inject NotificationHideActivity by mapping that class to a subcomponent
 * factory. The subcomponent combines NotificationFragmentModule2 and LockerBindingModule, so the
 * activity can use bindings from both.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.notification.NotificationFragmentModule2;
import com.evbebex.applock.ui.notification.NotificationHideActivity;
import com.evbebex.applock.ui.password.LockerBindingModule;

import dagger.android.AndroidInjector;

@dagger.Module(subcomponents = NotificationHideActivityModule.NotificationHideActivitySubcomponent.class)
public abstract class NotificationHideActivityModule {

    @dagger.multibindings.ClassKey(NotificationHideActivity.class)
    @dagger.multibindings.IntoMap
    @dagger.Binds
    abstract AndroidInjector.Factory<?>
    bindNotificationHideActivityInjector(NotificationHideActivitySubcomponent.Builder builder);

    /**
     * Bindings annotated with ScopeAnnotation are held once per subcomponent instance, and a new
     * subcomponent is created for each activity that is injected.
     */
    @ScopeAnnotation
    @dagger.Subcomponent(modules = {NotificationFragmentModule2.class, LockerBindingModule.class})
    public interface NotificationHideActivitySubcomponent
            extends AndroidInjector<NotificationHideActivity> {
        @dagger.Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<NotificationHideActivity> {}
    }

    private NotificationHideActivityModule() {
    }
}
