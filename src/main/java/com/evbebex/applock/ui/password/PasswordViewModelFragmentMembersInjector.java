/*
 * Injects two members of a PinUnlockFragment. It first sets the dispatching Android injector
 * through the DaggerFragment helper. It then assigns a ViewModelProvider.Factory to the fragment's
 * viewModelFactory field. Both providers are captured at construction and resolved on each
 * injectMembers call, so sharing of either value depends on the providers themselves.
 */
package com.evbebex.applock.ui.password;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class PasswordViewModelFragmentMembersInjector implements MembersInjector<PinUnlockFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider yields the factory written into viewModelFactory.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PasswordViewModelFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PinUnlockFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PasswordViewModelFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PinUnlockFragment instance) {
    // The injector is assigned first and the factory second. A failing first provider leaves
    // viewModelFactory unset.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The helper is static and uses direct field assignment. Callers can set the factory without an
   * injector, provided the field stays package-accessible.
   */
  public static void injectViewModelFactory(PinUnlockFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
