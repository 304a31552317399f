/*
 * Builds GuideViewModel objects for Dagger from four providers: the Application, the
 * AppLockManager, the GuideAppUseCase and the AppLockSettings object. The factory stores only the
 * providers; get resolves all four and passes them to newInstance, which calls the constructor, so
 * every get call returns a new view model instead of a cached one.
 */
package com.evbebex.applock.ui.guide;

import android.app.Application;

import dagger.internal.Factory;

import com.evbebex.applock.config.application.AppLockManager;
import com.evbebex.applock.settings.AppLockSettings;
import com.evbebex.applock.shared.domain.guide.GuideAppUseCase;

import javax.inject.Provider;

public final class GuideViewModelFactory implements Factory<GuideViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppLockManager> appLockRepositoryProvider;

  private final Provider<GuideAppUseCase> guideAppUseCaseProvider;

  private final Provider<AppLockSettings> appRepositoryProvider;

  public GuideViewModelFactory(
      Provider<Application> applicationProvider,
      Provider<AppLockManager> appLockRepositoryProvider,
      Provider<GuideAppUseCase> guideAppUseCaseProvider,
      Provider<AppLockSettings> appRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.appLockRepositoryProvider = appLockRepositoryProvider;
    this.guideAppUseCaseProvider = guideAppUseCaseProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  /**
   * Static creation point for component code; it only wraps the four providers.
   */
  public static GuideViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<AppLockManager> appLockRepositoryProvider,
      Provider<GuideAppUseCase> guideAppUseCaseProvider,
      Provider<AppLockSettings> appRepositoryProvider) {
    return new GuideViewModelFactory(
        applicationProvider,
        appLockRepositoryProvider,
        guideAppUseCaseProvider,
        appRepositoryProvider);
  }

  /**
   * The parameter order must match the GuideViewModel constructor: Application, then
   * AppLockManager, then the use case, then AppLockSettings.
   */
  public static GuideViewModel newInstance(
      Application application,
      AppLockManager appLockRepository,
      GuideAppUseCase gauc,
      AppLockSettings appRepository) {
    return new GuideViewModel(application, appLockRepository, gauc, appRepository);
  }

  @Override
  public GuideViewModel get() {
    // Each provider is resolved once per get call, in the order the constructor takes them.
    return newInstance(
        applicationProvider.get(),
        appLockRepositoryProvider.get(),
        guideAppUseCaseProvider.get(),
        appRepositoryProvider.get());
  }
}
