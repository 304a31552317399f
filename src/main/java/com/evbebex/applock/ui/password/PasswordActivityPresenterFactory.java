/*
 * Builds LockerViewModel instances from five dependencies, each held behind its own provider. The
 * constructor and create only store the providers. The get method resolves all five and passes
 * them through newInstance to the LockerViewModel constructor. Field names differ from their
 * types: displayProvider yields an AppLockManager, settingsProvider a ThemeRepository,
 * appRepositoryProvider an AppLockSettings, and passwordManagerProvider a FingerprintHandler.
 */
package com.evbebex.applock.ui.password;

import android.app.Application;
import com.evbebex.applock.config.application.AppLockManager;
import com.evbebex.applock.config.dependent.ThemeRepository;
import com.evbebex.applock.password.FingerprintHandler;
import com.evbebex.applock.settings.AppLockSettings;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PasswordActivityPresenterFactory implements Factory<LockerViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppLockManager> displayProvider;

  private final Provider<ThemeRepository> settingsProvider;

  private final Provider<AppLockSettings> appRepositoryProvider;

  private final Provider<FingerprintHandler> passwordManagerProvider;

  /**
   * Nothing is resolved here, so building the factory never creates any of the five dependencies.
   * They are created only when get() runs.
   */
  public PasswordActivityPresenterFactory(
      Provider<Application> applicationProvider,
      Provider<AppLockManager> displayProvider,
      Provider<ThemeRepository> settingsProvider,
      Provider<AppLockSettings> appRepositoryProvider,
      Provider<FingerprintHandler> passwordManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.displayProvider = displayProvider;
    this.settingsProvider = settingsProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.passwordManagerProvider = passwordManagerProvider;
  }

  public static PasswordActivityPresenterFactory create(
      Provider<Application> applicationProvider,
      Provider<AppLockManager> displayProvider,
      Provider<ThemeRepository> settingsProvider,
      Provider<AppLockSettings> appRepositoryProvider,
      Provider<FingerprintHandler> passwordManagerProvider) {
    // The static factory forwards the providers in the same order as the constructor. Swapping two
    // of them would fail to compile only where their types differ, and all five types differ here.
    return new PasswordActivityPresenterFactory(applicationProvider, displayProvider, settingsProvider, appRepositoryProvider, passwordManagerProvider);
  }

  /**
   * The parameter order must match the LockerViewModel constructor: application, AppLockManager,
   * ThemeRepository, AppLockSettings, FingerprintHandler.
   */
  public static LockerViewModel newInstance(Application application, AppLockManager display,
      ThemeRepository settings, AppLockSettings appRepository, FingerprintHandler passwordManager) {
    return new LockerViewModel(application, display, settings, appRepository, passwordManager);
  }

  @Override
  public LockerViewModel get() {
    // Each get() resolves every provider in declaration order and builds a new LockerViewModel. If
    // a provider throws, no view model is built, and providers resolved earlier in that call may
    // already have created their values.
    return newInstance(applicationProvider.get(), displayProvider.get(), settingsProvider.get(), appRepositoryProvider.get(), passwordManagerProvider.get());
  }
}
