/*
 * Injects a ForgotPsdActivity, setting only the dispatching Android injector held by its
 * DaggerAppCompatActivity base so that its fragments can be injected later. The provider is read
 * at injection time, not when this injector is constructed.
 */
package com.evbebex.applock.ui.forgotpsd;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ForgotPsdActivityMembersInjector implements MembersInjector<ForgotPsdActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public ForgotPsdActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<ForgotPsdActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new ForgotPsdActivityMembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(ForgotPsdActivity instance) {
    // The activity has no injected fields of its own, so after this call injection is complete.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, dispatchingAndroidInjectorProvider.get());
  }
}
