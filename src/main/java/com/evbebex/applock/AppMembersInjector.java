/*
 * Fills the injected fields of App after it is constructed. injectMembers takes one instance from
 * each of the three providers and hands them to the base-class injector and the two static
 * setters. The static setters can also be called on their own with values already in hand.
 */
package com.evbebex.applock;

import com.evbebex.applock.config.remote.ThemeRemoteConfig;
import com.evbebex.applock.settings.AppLockSettings;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class AppMembersInjector implements MembersInjector<App> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ThemeRemoteConfig> repositoryProvider;

  private final Provider<AppLockSettings> preferencesProvider;

  public AppMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ThemeRemoteConfig> repositoryProvider,
      Provider<AppLockSettings> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ThemeRemoteConfig> repositoryProvider,
      Provider<AppLockSettings> preferencesProvider) {
    return new AppMembersInjector(androidInjectorProvider, repositoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // The android injector field declared by the dagger-android base class is set first, through
    // that library's own members injector, before the two fields of App itself.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Writes App.firebaseConfigRepository by direct field access, so that field must stay visible to
   * this package.
   */
  public static void injectRepository(App instance, ThemeRemoteConfig repository) {
    instance.firebaseConfigRepository = repository;
  }

  /**
   * Assigns App.setting the same way, with no setter involved.
   */
  public static void injectPreferences(App instance, AppLockSettings preferences) {
    instance.setting = preferences;
  }
}
