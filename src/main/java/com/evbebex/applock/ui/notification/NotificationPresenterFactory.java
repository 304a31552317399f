/*
 * Builds NotificationViewModel instances from an Application and an AppLockSettings. Both arrive
 * through providers held by the factory. The get method resolves the two providers and forwards
 * the results to newInstance, which calls the view model constructor.
 */
package com.evbebex.applock.ui.notification;

import android.app.Application;
import com.evbebex.applock.settings.AppLockSettings;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationPresenterFactory implements Factory<NotificationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppLockSettings> appRepositoryProvider;

  public NotificationPresenterFactory(Provider<Application> applicationProvider,
      Provider<AppLockSettings> appRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static NotificationPresenterFactory create(Provider<Application> applicationProvider,
      Provider<AppLockSettings> appRepositoryProvider) {
    return new NotificationPresenterFactory(applicationProvider, appRepositoryProvider);
  }

  /**
   * This static entry point lets callers build a view model from concrete values without any
   * providers. The argument order must match the NotificationViewModel constructor.
   */
  public static NotificationViewModel newInstance(Application application,
      AppLockSettings appRepository) {
    return new NotificationViewModel(application, appRepository);
  }

  @Override
  public NotificationViewModel get() {
    // Every get() call builds a new NotificationViewModel. Nothing is cached here, so reuse must
    // come from whoever holds the result.
    return newInstance(applicationProvider.get(), appRepositoryProvider.get());
  }
}
