/*
 * Injects a CoverFragment despite the class name. create keeps two providers, and every
 * injectMembers call resolves the android injector for the shared support-fragment helper. It then
 * resolves the view-model factory and writes it into the fragment's factory field.
 */
package com.evbebex.applock.ui.lock;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class LockFragmentMembersInjector implements MembersInjector<CoverFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Supplies the view-model factory, fetched once per injection.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LockFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CoverFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LockFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CoverFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Runs after the helper call. An exception there leaves the factory field unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Callable by generated code without an injector instance. It performs a direct field write.
   */
  public static void injectViewModelFactory(CoverFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
