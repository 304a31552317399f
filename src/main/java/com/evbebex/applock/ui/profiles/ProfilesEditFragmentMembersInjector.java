/*
 * Fills the two injected fields of a ProfilesFragment. One provider supplies the
 * DispatchingAndroidInjector and the other the ViewModelProvider.Factory. injectMembers first sets
 * the inherited androidInjector through Dagger's support-fragment helper, then sets the fragment's
 * own viewModelFactory through injectViewModelFactory.
 */
package com.evbebex.applock.ui.profiles;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ProfilesEditFragmentMembersInjector implements MembersInjector<ProfilesFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ProfilesEditFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProfilesFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ProfilesEditFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProfilesFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The factory is fetched again on each call, so whether fragments share one factory object
    // depends on how the provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

  /**
   * Static, so a caller that already holds a factory can set it without the injector. It assigns
   * the field directly, so viewModelFactory must stay non-private and visible to this package.
   */
  public static void injectViewModelFactory(ProfilesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
