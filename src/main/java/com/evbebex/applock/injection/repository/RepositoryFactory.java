/*
 * Assembles a ProfileManager from the Application, AppLockSettings and an AppLockManager. The
 * AppLockManager is the type that ApplicationFactory builds, so ProfileManager depends on that
 * factory's output type. get pulls every provider, then delegates to newInstance.
 */
package com.evbebex.applock.injection.repository;

import android.app.Application;

import com.evbebex.applock.config.application.AppLockManager;
import com.evbebex.applock.settings.AppLockSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<ProfileManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppLockSettings> appLockStoreProvider;

  /**
   * Yields the AppLockManager that is passed as the third constructor argument.
   */
  private final Provider<AppLockManager> appDataSourceProvider;

  public RepositoryFactory(Provider<Application> applicationProvider,
      Provider<AppLockSettings> appLockStoreProvider,
      Provider<AppLockManager> appDataSourceProvider) {
    this.applicationProvider = applicationProvider;
    this.appLockStoreProvider = appLockStoreProvider;
    this.appDataSourceProvider = appDataSourceProvider;
  }

  /**
   * Each call queries all three providers in order and returns a new ProfileManager, with nothing
   * cached.
   */
  @Override
  public ProfileManager get() {
    return newInstance(applicationProvider.get(), appLockStoreProvider.get(), appDataSourceProvider.get());
  }

  public static RepositoryFactory createFactory(Provider<Application> applicationProvider,
      Provider<AppLockSettings> appLockStoreProvider,
      Provider<AppLockManager> appDataSourceProvider) {
    return new RepositoryFactory(applicationProvider, appLockStoreProvider, appDataSourceProvider);
  }

  /**
   * Usable without providers when all three objects already exist.
   */
  public static ProfileManager newInstance(Application application, AppLockSettings appLockStore,
      AppLockManager appDataSource) {
    return new ProfileManager(application, appLockStore, appDataSource);
  }
}
