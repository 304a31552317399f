/*
 * Injects the members of a NotificationActiveActivity. The injector holds a provider of the
 * dispatching Android injector. Each injectMembers call takes one instance from it and passes it
 * to the DaggerAppCompatActivity helper, which stores it on the activity. That is the only member
 * this injector sets.
 */
package com.evbebex.applock.ui.notification;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class NotificationActiveActivityMembersInjector implements MembersInjector<NotificationActiveActivity> {
  /**
   * This provider is resolved lazily inside injectMembers, not in the constructor.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public NotificationActiveActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<NotificationActiveActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new NotificationActiveActivityMembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(NotificationActiveActivity instance) {
    // A fresh get() on each injection means any sharing of the injector depends on the provider's
    // own scoping.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
