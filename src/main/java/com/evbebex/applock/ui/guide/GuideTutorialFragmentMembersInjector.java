/*
 * Fills a SecurityQuestionFragment in two steps: the dispatching Android injector on its
 * DaggerFragment base, then the ViewModelProvider.Factory stored in its viewModelFactory field,
 * from which the fragment can build its view models. Neither provider is resolved until
 * injectMembers runs, and each run resolves both again.
 */
package com.evbebex.applock.ui.guide;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class GuideTutorialFragmentMembersInjector
    implements MembersInjector<SecurityQuestionFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public GuideTutorialFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SecurityQuestionFragment> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new GuideTutorialFragmentMembersInjector(
        dispatchingAndroidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SecurityQuestionFragment instance) {
    // The base-class field is set before the subclass field, the supertype-first order Dagger
    // uses.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so component code can set only the factory; the direct assignment requires
   * viewModelFactory to be visible to this package.
   */
  public static void injectViewModelFactory(
      SecurityQuestionFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
