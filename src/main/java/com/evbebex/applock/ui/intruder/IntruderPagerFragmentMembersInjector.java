/*
 * Populates an IntruderPagerFragment. The generated code constructs this injector through create
 * with two providers. On each injectMembers call it resolves the android injector for the shared
 * support-fragment helper, then resolves the view-model factory and stores it on the fragment.
 */
package com.evbebex.applock.ui.intruder;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

/**
 * Injects IntruderPagerFragment through helper DaggerFragment_MembersInjector and then the factory field. Like
 * IntruderFragment, the target field is named "factory".
 */
public final class IntruderPagerFragmentMembersInjector implements MembersInjector<IntruderPagerFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
  /**
   * Holds the source of the view-model factory. Nothing is fetched from it until injectMembers
   * runs.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public IntruderPagerFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<IntruderPagerFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new IntruderPagerFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(IntruderPagerFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Runs after the helper, so the factory field is the last thing set on the fragment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static entry point that needs no injector instance. It assigns the factory as given without
   * checking for null.
   */
  public static void injectViewModelFactory(IntruderPagerFragment instance,
      ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
