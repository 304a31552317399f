/*
 * Fills a ForgotPsdFragment with its base-class Android injector and then with the
 * ViewModelProvider.Factory stored in its viewModelFactory field, which the fragment can use to
 * build its view models. Both values are taken from providers at the moment injectMembers runs, so
 * nothing is resolved when the injector is created.
 */
package com.evbebex.applock.ui.forgotpsd;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ForgotPsdFragmentMembersInjector implements MembersInjector<ForgotPsdFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ForgotPsdFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ForgotPsdFragment> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ForgotPsdFragmentMembersInjector(
        dispatchingAndroidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ForgotPsdFragment instance) {
    // The base-class injector goes in before the subclass field, mirroring Dagger's top-down order
    // over the class hierarchy.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so component code can set the factory alone; the direct assignment needs
   * viewModelFactory to be visible from this package.
   */
  public static void injectViewModelFactory(
      ForgotPsdFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
