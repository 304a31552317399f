/*
 * Injects two members of a PinFragment. It first sets the dispatching Android injector through the
 * DaggerFragment helper. It then assigns a ViewModelProvider.Factory to the fragment's
 * viewModelFactory field. Both providers are held from construction and resolved on each
 * injectMembers call, so the fragment receives the instances they return at that time.
 */
package com.evbebex.applock.ui.password;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class PasswordViewModelFragmentMembersInjector3 implements MembersInjector<PinFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider yields the factory assigned to viewModelFactory.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PasswordViewModelFragmentMembersInjector3(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PinFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PasswordViewModelFragmentMembersInjector3(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PinFragment instance) {
    // The order is injector first, then factory. An exception from the first provider leaves the
    // factory unassigned.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The helper is static and assigns the field directly, so the field must stay accessible from
   * this package.
   */
  public static void injectViewModelFactory(PinFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
