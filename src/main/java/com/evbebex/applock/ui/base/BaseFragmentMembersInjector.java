/*
 * Injects a BaseDaggerDialogFragment by handing it to the DaggerAppCompatDialogFragment members
 * injector, which sets its Android injector. That delegate accepts it only because
 * BaseDaggerDialogFragment extends DaggerAppCompatDialogFragment. The dispatching injector is
 * fetched from the provider on each call rather than stored.
 */
package com.evbebex.applock.ui.base;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseDaggerDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public BaseFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<BaseDaggerDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new BaseFragmentMembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(BaseDaggerDialogFragment instance) {
    // The only field set here is the base-class injector, since this type declares no injected
    // fields of its own.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }
}
