/*
 * Injects AppListFragment: its DaggerFragment base receives the dispatching Android injector, and
 * its factory field receives a ViewModelProvider.Factory. Both come from providers read on each
 * injectMembers call, so the same injector object can fill any number of fragments.
 */
package com.evbebex.applock.ui.home;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class DashboardFragmentMembersInjector
    implements MembersInjector<AppListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public DashboardFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.injectorProvider = injectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AppListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new DashboardFragmentMembersInjector(injectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AppListFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Sets AppListFragment.factory by direct assignment, which needs that field to be non-private
   * and visible in this package. Nothing here checks the value for null.
   */
  public static void injectViewModelFactory(AppListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
