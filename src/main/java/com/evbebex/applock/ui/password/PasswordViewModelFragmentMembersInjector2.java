/*
 * Injects two members of a PatternFragment. It first sets the dispatching Android injector through
 * the DaggerFragment helper. It then writes a ViewModelProvider.Factory into the fragment's
 * viewModelFactory field. Both providers are stored when the injector is built and queried again
 * on every injectMembers call.
 */
package com.evbebex.applock.ui.password;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class PasswordViewModelFragmentMembersInjector2 implements MembersInjector<PatternFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider supplies the factory stored in the fragment's viewModelFactory field.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PasswordViewModelFragmentMembersInjector2(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PatternFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PasswordViewModelFragmentMembersInjector2(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PatternFragment instance) {
    // The injector goes in before the factory. If the first provider throws, the second assignment
    // never happens.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The helper is static and assigns the field directly. It can set the factory on any
   * PatternFragment without this injector, as long as the field stays package-accessible.
   */
  public static void injectViewModelFactory(PatternFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
