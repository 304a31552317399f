/*
 * Creates AppListViewModel objects for Dagger from providers of the Application, an AppLockManager
 * and an InstalledAppUseCase. The providers are captured once; each get() pulls current values
 * from them and builds a new view model through newInstance.
 */
package com.evbebex.applock.ui.home;

import android.app.Application;

import com.evbebex.applock.config.application.AppLockManager;
import com.evbebex.applock.shared.domain.InstalledAppUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppListViewModelFactory
    implements Factory<AppListViewModel> {
  private final Provider<Application> application;

  /**
   * Provider of AppLockManager, whose value is handed to the view model as its second constructor
   * argument.
   */
  private final Provider<AppLockManager> appRepository;

  private final Provider<InstalledAppUseCase> installedAppUseCase;


  public AppListViewModelFactory(Provider<Application> application,
                                 Provider<AppLockManager> appRepository,
                                 Provider<InstalledAppUseCase> installedAppUseCase) {
    this.application = application;
    this.appRepository = appRepository;
    this.installedAppUseCase = installedAppUseCase;
  }

  public static AppListViewModelFactory create(Provider<Application> application,
      Provider<AppLockManager> appRepository, Provider<InstalledAppUseCase> installedAppUseCase) {
    return new AppListViewModelFactory(application, appRepository, installedAppUseCase);
  }

  /**
   * Shared construction path: get() calls it with resolved values, and callers that hold the
   * dependencies can call it directly.
   */
  public static AppListViewModel newInstance(Application application,
      AppLockManager appRepository, InstalledAppUseCase installedAppUseCase) {
    return new AppListViewModel(application, appRepository, installedAppUseCase);
  }

  @Override
  public AppListViewModel get() {
    return newInstance(application.get(), appRepository.get(), installedAppUseCase.get());
  }
}
