/*
 * Injects MainContainerFragment with three values taken from providers at injection time. They are
 * the DaggerFragment base's Android injector, a ThemeRemoteConfig stored in the fragment's
 * repository field, and a ViewModelProvider.Factory stored in its factory field. Each static
 * inject method writes one field and can be used on its own with an already resolved value.
 */
package com.evbebex.applock.ui.home;

import androidx.lifecycle.ViewModelProvider;

import com.evbebex.applock.config.remote.ThemeRemoteConfig;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class HomeFragmentMembersInjector
    implements MembersInjector<MainContainerFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  /**
   * Provider of ThemeRemoteConfig; its value ends up in MainContainerFragment.repository.
   */
  private final Provider<ThemeRemoteConfig> settingsRepositoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public HomeFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<ThemeRemoteConfig> settingsRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.injectorProvider = injectorProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MainContainerFragment> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<ThemeRemoteConfig> settingsRepositoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new HomeFragmentMembersInjector(injectorProvider, settingsRepositoryProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainContainerFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorProvider.get());
    // The base injector is set first, then repository, then factory. Each provider's get() runs
    // once per call, in that order.
    injectSettingsRepository(instance, settingsRepositoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MainContainerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  /**
   * Writes the repository field directly, so that field must stay visible to this package.
   */
  public static void injectSettingsRepository(MainContainerFragment instance,
      ThemeRemoteConfig settingsRepository) {
    instance.repository = settingsRepository;
  }
}
