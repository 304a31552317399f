/*
 * Produces LockViewModel instances for the dependency graph. create wraps four providers. get
 * resolves all four in constructor order and passes them to the static provideViewModel, which
 * builds a fresh LockViewModel from the application, the ThemeRepository, the AppLockManager and
 * the settings.
 */
package com.evbebex.applock.ui.lock;

import android.app.Application;
import com.evbebex.applock.config.application.AppLockManager;
import com.evbebex.applock.config.dependent.ThemeRepository;
import com.evbebex.applock.settings.AppLockSettings;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LockViewModelProviderFactory implements Factory<LockViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Despite its name, this provider yields a ThemeRepository, which becomes the second constructor
   * argument.
   */
  private final Provider<ThemeRepository> encryptionProvider;

  /**
   * Yields the AppLockManager, passed third.
   */
  private final Provider<AppLockManager> storageProvider;

  private final Provider<AppLockSettings> preferencesProvider;

  public LockViewModelProviderFactory(Provider<Application> applicationProvider,
      Provider<ThemeRepository> encryptionProvider,
      Provider<AppLockManager> storageProvider,
      Provider<AppLockSettings> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.encryptionProvider = encryptionProvider;
    this.storageProvider = storageProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LockViewModel get() {
    // All four providers are resolved on every get call, so this factory never hands out a shared
    // LockViewModel.
    return provideViewModel(applicationProvider.get(), encryptionProvider.get(), storageProvider.get(), preferencesProvider.get());
  }

  public static LockViewModelProviderFactory create(Provider<Application> applicationProvider,
      Provider<ThemeRepository> encryptionProvider,
      Provider<AppLockManager> storageProvider,
      Provider<AppLockSettings> preferencesProvider) {
    return new LockViewModelProviderFactory(applicationProvider, encryptionProvider, storageProvider, preferencesProvider);
  }

  /**
   * Static so generated code can call it with values it already has. The argument order here must
   * match the LockViewModel constructor.
   */
  public static LockViewModel provideViewModel(Application application,
      ThemeRepository encryption, AppLockManager storage, AppLockSettings preferences) {
    return new LockViewModel(application, encryption, storage, preferences);
  }
}
