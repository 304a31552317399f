/*
 * Performs member injection for AddPrivateVideoActivity. The Android injector declared in
 * DaggerAppCompatActivity is filled in through that class's injector, and then the activity's
 * factory field gets a ViewModelProvider.Factory. The providers are stored at construction, and
 * each is read once per injectMembers call.
 */
package com.evbebex.applock.ui.hidephoto.select.video;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class AddPrivateVideoActivityMembersInjector
    implements MembersInjector<AddPrivateVideoActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> childInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AddPrivateVideoActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childInjectorProvider = childInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddPrivateVideoActivity> create(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AddPrivateVideoActivityMembersInjector(childInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddPrivateVideoActivity instance) {
    // Injects the inherited Android injector.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, childInjectorProvider.get());
    // Placed after the inherited injection, so if childInjectorProvider throws, factory is left
    // untouched.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      AddPrivateVideoActivity instance, ViewModelProvider.Factory factory) {
    // Static, so callers can assign the factory without holding a provider.
    // AddPrivateVideoActivity.factory must stay visible to this package.
    instance.factory = factory;
  }
}
