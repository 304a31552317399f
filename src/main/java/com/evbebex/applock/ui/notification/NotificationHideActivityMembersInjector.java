/*
 * Injects the members of a NotificationHideActivity. On each injectMembers call it pulls a
 * dispatching Android injector from its provider. It then passes that injector to the
 * DaggerAppCompatActivity helper, which assigns it to the activity. No other members are set here.
 */
package com.evbebex.applock.ui.notification;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class NotificationHideActivityMembersInjector implements MembersInjector<NotificationHideActivity> {
  /**
   * The provider is stored unresolved and read only when an activity is injected.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public NotificationHideActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<NotificationHideActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new NotificationHideActivityMembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(NotificationHideActivity instance) {
    // Calling get() per injection means the activity receives whatever instance the provider
    // yields at that moment.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
