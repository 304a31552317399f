/*
 * Fills the injected fields of a NewAppTipActivity in two steps: first the Android injector that
 * its DaggerAppCompatActivity base uses to inject its own children, then the AppLockManager kept
 * in its lockRepository field. Both values are pulled from their providers only when injectMembers
 * runs, so one injector object can serve any number of activity instances.
 */
package com.evbebex.applock.ui;

import dagger.MembersInjector;

import com.evbebex.applock.config.application.AppLockManager;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class NewAppTipActivityInjector implements MembersInjector<NewAppTipActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<AppLockManager> appLockRepositoryProvider;

  public NewAppTipActivityInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<AppLockManager> appLockRepositoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.appLockRepositoryProvider = appLockRepositoryProvider;
  }

  public static MembersInjector<NewAppTipActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<AppLockManager> appLockRepositoryProvider) {
    return new NewAppTipActivityInjector(
        dispatchingAndroidInjectorProvider, appLockRepositoryProvider);
  }

  @Override
  public void injectMembers(NewAppTipActivity instance) {
    // The base-class field goes in before the subclass field, the same top-down order Dagger uses
    // for any class hierarchy.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, dispatchingAndroidInjectorProvider.get());
    injectAppLockRepository(instance, appLockRepositoryProvider.get());
  }

  /**
   * Static, so component code can set this one field without building an injector; it writes the
   * field directly, so lockRepository must be visible from this package.
   */
  public static void injectAppLockRepository(
      NewAppTipActivity instance, AppLockManager appLockRepository) {
    instance.lockRepository = appLockRepository;
  }
}
