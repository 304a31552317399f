/*
 * Injects MainActivity: the DaggerAppCompatActivity base receives its dispatching Android
 * injector, then the activity's viewModelFactory field receives a ViewModelProvider.Factory. Both
 * are pulled from the stored providers on each injectMembers call.
 */
package com.evbebex.applock.ui.home;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MainActivityMembersInjector(Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.injectorProvider = injectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MainActivityMembersInjector(injectorProvider, viewModelFactoryProvider);

  }

  @Override
  public void injectMembers(MainActivity instance) {
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, injectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Unlike the fragment injectors here, which write a field named factory, this writes
   * MainActivity.viewModelFactory. It is a direct assignment, so that field must not be private.
   */
  public static void injectViewModelFactory(MainActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
