/*
 * Fills a FakeIconFragment in two steps: the Android injector on its DaggerFragment base, then the
 * AppLockSettings object stored in its setting field. Each value comes from its provider at
 * injection time, so a new fragment instance gets whatever the bindings return then.
 */
package com.evbebex.applock.ui.fakeicon;

import dagger.MembersInjector;

import com.evbebex.applock.settings.AppLockSettings;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class FakeIconFragmentMembersInjector implements MembersInjector<FakeIconFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<AppLockSettings> appRepositoryProvider;

  public FakeIconFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<AppLockSettings> appRepositoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<FakeIconFragment> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<AppLockSettings> appRepositoryProvider) {
    return new FakeIconFragmentMembersInjector(
        dispatchingAndroidInjectorProvider, appRepositoryProvider);
  }

  @Override
  public void injectMembers(FakeIconFragment instance) {
    // Base-class field first, then the subclass field, matching Dagger's supertype-first order.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectAppRepository(instance, appRepositoryProvider.get());
  }

  /**
   * Static helper usable without an injector instance; because it assigns setting directly, that
   * field cannot be private in FakeIconFragment.
   */
  public static void injectAppRepository(
      FakeIconFragment instance, AppLockSettings appRepository) {
    instance.setting = appRepository;
  }
}
