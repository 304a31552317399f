/*
 * Fills the injectable fields of an IntruderFragment. The injector is built through create and
 * keeps both providers. Each time injectMembers runs, it passes a freshly resolved
 * DispatchingAndroidInjector to the shared support-fragment helper and then stores the resolved
 * view-model factory on the fragment.
 */
package com.evbebex.applock.ui.intruder;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

/**
 * Injects IntruderFragment: helper DaggerFragment_MembersInjector first, then the view-model factory. In this fragment the
 * field is named "factory", not "viewModelFactory".
 */
public final class IntruderFragmentMembersInjector implements MembersInjector<IntruderFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Resolved once per injectMembers call. This class never caches the result.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public IntruderFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<IntruderFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new IntruderFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(IntruderFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Both provider calls happen inside one injection, so a provider that throws stops the
    // fragment from getting the fields after that point.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Public and static so generated code can call it with an already-resolved factory. It does a
   * plain assignment.
   */
  public static void injectViewModelFactory(IntruderFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
