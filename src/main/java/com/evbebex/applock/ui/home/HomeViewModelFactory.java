/*
 * Produces HomeViewModel instances for Dagger from seven providers: Application, AppLockManager,
 * AppLockSettings, IntruderRepository, ThemeRepository, BillingManager and CommonUtil.
 * Construction only captures the providers. Each get() resolves all seven in constructor order and
 * passes them to newInstance, which calls the HomeViewModel constructor, so every call yields a
 * new view model.
 */
package com.evbebex.applock.ui.home;

import android.app.Application;

import billing.lib.client.BillingManager;
import com.evbebex.applock.config.application.AppLockManager;
import com.evbebex.applock.config.defaults.IntruderRepository;
import com.evbebex.applock.config.dependent.ThemeRepository;
import com.evbebex.applock.settings.AppLockSettings;
import com.evbebex.commonutil.CommonUtil;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomeViewModelFactory implements Factory<HomeViewModel> {
  private final Provider<Application> application;

  private final Provider<AppLockManager> appRepository;

  /**
   * Field names do not follow the provider types: passwordManager holds AppLockSettings,
   * settingsRepository holds IntruderRepository, lockRepository holds ThemeRepository and
   * analytics holds BillingManager.
   */
  private final Provider<AppLockSettings> passwordManager;

  private final Provider<IntruderRepository> settingsRepository;

  private final Provider<ThemeRepository> lockRepository;

  private final Provider<BillingManager> analytics;

  private final Provider<CommonUtil> preferences;

  public HomeViewModelFactory(Provider<Application> application,
      Provider<AppLockManager> appRepository,
      Provider<AppLockSettings> passwordManager,
      Provider<IntruderRepository> settingsRepository,
      Provider<ThemeRepository> lockRepository,
      Provider<BillingManager> analytics,
      Provider<CommonUtil> preferences) {
    this.application = application;
    this.appRepository = appRepository;
    this.passwordManager = passwordManager;
    this.settingsRepository = settingsRepository;
    this.lockRepository = lockRepository;
    this.analytics = analytics;
    this.preferences = preferences;
  }

  /**
   * Static equivalent of the constructor, taking the seven providers in the same order.
   */
  public static HomeViewModelFactory create(
      Provider<Application> application,
      Provider<AppLockManager> appRepository,
      Provider<AppLockSettings> passwordManager,
      Provider<IntruderRepository> settingsRepository,
      Provider<ThemeRepository> lockRepository,
      Provider<BillingManager> analytics,
      Provider<CommonUtil> preferences) {
    return new HomeViewModelFactory(application, appRepository, passwordManager, settingsRepository, lockRepository, analytics, preferences);
  }

  /**
   * Passes its seven arguments to HomeViewModel unchanged and in the same order; get() must supply
   * them in this order too.
   */
  public static HomeViewModel newInstance(Application application,
      AppLockManager appRepository, AppLockSettings passwordManager,
      IntruderRepository settingsRepository, ThemeRepository lockRepository,
      BillingManager analytics, CommonUtil preferences) {
    return new HomeViewModel(application, appRepository, passwordManager, settingsRepository, lockRepository, analytics, preferences);
  }

  @Override
  public HomeViewModel get() {
    // Each provider is asked once per call, left to right, and nothing is cached between calls.
    return newInstance(application.get(), appRepository.get(), passwordManager.get(), settingsRepository.get(), lockRepository.get(), analytics.get(), preferences.get());
  }
}
