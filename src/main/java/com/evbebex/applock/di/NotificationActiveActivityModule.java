/*
 * Lets dagger.android inject NotificationActiveActivity. The activity's class maps to the factory
 * of a subcomponent built from NotificationModule, and the injector creates that subcomponent for
 * each activity and injects it.
 */
package com.evbebex.applock.di;

import com.evbebex.applock.viewmodel.ScopeAnnotation;
import com.evbebex.applock.ui.notification.NotificationActiveActivity;
import com.evbebex.applock.ui.notification.NotificationModule;

import dagger.android.AndroidInjector;

@dagger.Module(
        subcomponents = NotificationActiveActivityModule.NotificationActiveActivitySubcomponent.class)
public abstract class NotificationActiveActivityModule {

    @dagger.multibindings.ClassKey(NotificationActiveActivity.class)
    @dagger.multibindings.IntoMap
    @dagger.Binds
    abstract AndroidInjector.Factory<?>
    bindNotificationActiveActivityInjector(NotificationActiveActivitySubcomponent.Builder builder);

    @ScopeAnnotation
    @dagger.Subcomponent(modules = NotificationModule.class)
    public interface NotificationActiveActivitySubcomponent
            extends AndroidInjector<NotificationActiveActivity> {
        @dagger.Subcomponent.Factory
        interface Builder extends AndroidInjector.Factory<NotificationActiveActivity> {}
    }

    private NotificationActiveActivityModule() {
    }
}
