/*
 * Fills a SecurityQuestionFragment's two injected fields. The class stores a provider for the
 * DispatchingAndroidInjector and one for the ViewModelProvider.Factory. Each injectMembers call
 * reads both: the injector goes into the inherited field through Dagger's support-fragment helper,
 * then the factory goes into viewModelFactory through the static setter.
 */
package com.evbebex.applock.ui.security;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SecurityFragmentMembersInjector implements MembersInjector<SecurityQuestionFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SecurityFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SecurityQuestionFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SecurityFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SecurityQuestionFragment instance) {
    // The inherited androidInjector field is set first, through the library helper rather than a
    // direct assignment.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

  /**
   * Direct field assignment with no null check. Changing viewModelFactory to private or moving the
   * fragment to another package breaks this line.
   */
  public static void injectViewModelFactory(SecurityQuestionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
