/*
 * Injects a UsagePermissionFragment by setting the Android injector on its DaggerFragment base
 * from the dispatching injector provider. The fragment declares no injected fields of its own, so
 * nothing beyond the base-class field is set.
 */
package com.evbebex.applock.ui.guide;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class GuideFinishFragmentMembersInjector
    implements MembersInjector<UsagePermissionFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public GuideFinishFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<UsagePermissionFragment> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new GuideFinishFragmentMembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(UsagePermissionFragment instance) {
    // Resolved at each call; this injector holds only the provider, never an injector instance.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }
}
