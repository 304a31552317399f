/*
 * Injects four members of a PasswordFragment. It first sets the dispatching Android injector
 * through the DaggerFragment helper. It then assigns a PasswordView to the handler field, a
 * ViewModelProvider.Factory to viewModelFactory, and an AppLockSettings to setting. Each value
 * comes from a provider captured at construction and resolved on every injectMembers call. The
 * static helpers allow each field to be set separately without an injector instance.
 */
package com.evbebex.applock.ui.password;

import androidx.lifecycle.ViewModelProvider;
import com.evbebex.applock.password.PasswordView;
import com.evbebex.applock.settings.AppLockSettings;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class PasswordFragmentMembersInjector implements MembersInjector<PasswordFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider supplies the PasswordView stored in the fragment's handler field.
   */
  private final Provider<PasswordView> passwordManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * This provider supplies the AppLockSettings stored in the fragment's setting field.
   */
  private final Provider<AppLockSettings> appRepositoryProvider;

  public PasswordFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PasswordView> passwordManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppLockSettings> appRepositoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<PasswordFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PasswordView> passwordManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<AppLockSettings> appRepositoryProvider) {
    return new PasswordFragmentMembersInjector(androidInjectorProvider, passwordManagerProvider, viewModelFactoryProvider, appRepositoryProvider);
  }

  @Override
  public void injectMembers(PasswordFragment instance) {
    // The order is android injector, handler, view model factory, then settings. A provider that
    // throws partway leaves the fields after it unassigned.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, passwordManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSettings(instance, appRepositoryProvider.get());
  }

  /**
   * Despite the method name, the value lands in handler; a maintainer searching for a presenter
   * field on the fragment will not find one.
   */
  public static void injectPresenter(PasswordFragment instance,
      PasswordView presenter) {
    instance.handler = presenter;
  }

  /**
   * This writes the factory the fragment holds in viewModelFactory.
   */
  public static void injectViewModelFactory(PasswordFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * This writes the settings into the fragment's setting field by direct assignment, so that field
   * must stay accessible from this package.
   */
  public static void injectSettings(PasswordFragment instance, AppLockSettings settings) {
    instance.setting = settings;
  }
}
