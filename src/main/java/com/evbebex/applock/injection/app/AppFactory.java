/*
 * Assembles an AppLockMonitor from three providers: the Application, AppLockSettings and
 * IntruderRepository. get resolves all three and hands them to newInstance, which calls the
 * constructor, while createFactory only stores the providers. EmptyFactory produces the
 * IntruderRepository type this factory needs.
 */
package com.evbebex.applock.injection.app;

import android.app.Application;

import com.evbebex.applock.config.defaults.IntruderRepository;
import com.evbebex.applock.settings.AppLockSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppFactory implements Factory<AppLockMonitor> {
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the AppLockSettings passed as the monitor's second argument.
   */
  private final Provider<AppLockSettings> appLockStoreProvider;

  private final Provider<IntruderRepository> defaultSettingsProvider;

  public AppFactory(Provider<Application> applicationProvider,
      Provider<AppLockSettings> appLockStoreProvider,
      Provider<IntruderRepository> defaultSettingsProvider) {
    this.applicationProvider = applicationProvider;
    this.appLockStoreProvider = appLockStoreProvider;
    this.defaultSettingsProvider = defaultSettingsProvider;
  }

  /**
   * Providers are resolved left to right on each call, so if any of them throws, construction
   * stops and no monitor is built.
   */
  @Override
  public AppLockMonitor get() {
    return newInstance(applicationProvider.get(), appLockStoreProvider.get(), defaultSettingsProvider.get());
  }

  public static AppFactory createFactory(Provider<Application> applicationProvider,
      Provider<AppLockSettings> appLockStoreProvider,
      Provider<IntruderRepository> defaultSettingsProvider) {
    return new AppFactory(applicationProvider, appLockStoreProvider, defaultSettingsProvider);
  }

  /**
   * The parameter order (application, settings, repository) must match the AppLockMonitor
   * constructor.
   */
  public static AppLockMonitor newInstance(Application application, AppLockSettings appLockStore,
      IntruderRepository defaultSettings) {
    return new AppLockMonitor(application, appLockStore, defaultSettings);
  }
}
