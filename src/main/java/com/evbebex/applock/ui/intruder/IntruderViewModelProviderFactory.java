/*
 * Builds IntruderViewModel instances for Dagger. The generated graph makes this factory through
 * create with three providers. Each get call resolves the application, repository and settings
 * providers, then passes them to the static provideViewModel, which calls the IntruderViewModel
 * constructor.
 */
package com.evbebex.applock.ui.intruder;

import android.app.Application;
import com.evbebex.applock.config.defaults.IntruderRepository;
import com.evbebex.applock.settings.AppLockSettings;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class IntruderViewModelProviderFactory implements Factory<IntruderViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the IntruderRepository that becomes the view model's second constructor argument.
   */
  private final Provider<IntruderRepository> cacheProvider;

  private final Provider<AppLockSettings> preferencesProvider;

  public IntruderViewModelProviderFactory(Provider<Application> applicationProvider,
      Provider<IntruderRepository> cacheProvider,
      Provider<AppLockSettings> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntruderViewModel get() {
    // The providers are resolved in the order the constructor expects: application, repository,
    // settings. Each get call therefore fetches all three.
    return provideViewModel(applicationProvider.get(), cacheProvider.get(), preferencesProvider.get());
  }

  public static IntruderViewModelProviderFactory create(Provider<Application> applicationProvider,
      Provider<IntruderRepository> cacheProvider,
      Provider<AppLockSettings> preferencesProvider) {
    return new IntruderViewModelProviderFactory(applicationProvider, cacheProvider, preferencesProvider);
  }

  /**
   * Static so the graph can build the view model from values it already holds. Every call
   * constructs a new instance, and nothing here caches one.
   */
  public static IntruderViewModel provideViewModel(Application application,
      IntruderRepository cache, AppLockSettings preferences) {
    return new IntruderViewModel(application, cache, preferences);
  }
}
