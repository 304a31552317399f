/*
 * Fills the injected fields of a ProfileEditFragment. Each injectMembers call draws one
 * DispatchingAndroidInjector and one ViewModelProvider.Factory from the stored providers. The
 * injector goes into the inherited field through Dagger's support-fragment helper, and the factory
 * goes into viewModelFactory.
 */
package com.evbebex.applock.ui.profiles;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ProfilesFragmentMembersInjector implements MembersInjector<ProfileEditFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ProfilesFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProfileEditFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ProfilesFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProfileEditFragment instance) {
    // The androidInjector is assigned before the factory. Both are set before injectMembers
    // returns, so code that runs after injection sees both fields filled.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

  /**
   * Writes the field directly with no null check, so a null factory is stored as given. The field
   * must remain accessible from this package for the assignment to compile.
   */
  public static void injectViewModelFactory(ProfileEditFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
