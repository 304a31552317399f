/*
 * Sets the Android injector on an SQActivity. The constructor stores a provider, and injectMembers
 * reads it and hands activity and value to Dagger's support-activity helper, which assigns the
 * inherited field.
 */
package com.evbebex.applock.ui.security;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SecurityActivityMembersInjector implements MembersInjector<SQActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public SecurityActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  /**
   * Only wraps the constructor. A null provider passes through and surfaces later as a failure
   * inside injectMembers.
   */
  public static MembersInjector<SQActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new SecurityActivityMembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(SQActivity instance) {
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    }
}
