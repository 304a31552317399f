/*
 * Injects an IntruderListFragment. create stores the two providers, and injectMembers resolves
 * each one once per call. The injector goes to the shared support-fragment helper, and the
 * view-model factory is written straight into the fragment's factory field. The fragment holds
 * both only once injection has run.
 */
package com.evbebex.applock.ui.intruder;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

/**
 * Injects IntruderListFragment: first helper DaggerFragment_MembersInjector, then the viewModelFactory field. Fragments go
 * through DaggerFragment_MembersInjector, while the activities above use DaggerAppCompatActivity_MembersInjector.
 */
public final class IntruderListFragmentMembersInjector implements MembersInjector<IntruderListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Provides the ViewModelProvider.Factory that injectViewModelFactory copies into the fragment.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public IntruderListFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<IntruderListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new IntruderListFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(IntruderListFragment instance) {
    // If the androidInjectorProvider throws here, the view-model factory is never assigned.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Usable without an injector instance. It overwrites any value already in the fragment's factory
   * field.
   */
  public static void injectViewModelFactory(IntruderListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
