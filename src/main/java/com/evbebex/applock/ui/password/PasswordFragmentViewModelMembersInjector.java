/*
 * Injects two members of a PatternUnlockFragment. It first sets the dispatching Android injector
 * through the DaggerFragment helper. It then writes a ViewModelProvider.Factory into
 * viewModelFactory. Both providers are stored at construction and resolved anew on each
 * injectMembers call, so each fragment gets whatever instances the providers return at that
 * moment.
 */
package com.evbebex.applock.ui.password;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class PasswordFragmentViewModelMembersInjector implements MembersInjector<PatternUnlockFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider supplies the factory stored in the fragment's viewModelFactory field.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PasswordFragmentViewModelMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PatternUnlockFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PasswordFragmentViewModelMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PatternUnlockFragment instance) {
    // The Android injector is set before the view model factory. If the first provider throws, the
    // factory field stays unset.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The helper is static and assigns the field directly. It can therefore be used without an
   * injector instance, and viewModelFactory must remain reachable from this package.
   */
  public static void injectViewModelFactory(PatternUnlockFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
