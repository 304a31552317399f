/*
 * Injects an AddPrivatePhotoActivity. The Android injector inherited from DaggerAppCompatActivity
 * is set through that class's own members injector, and then the activity's factory field receives
 * a ViewModelProvider.Factory. Each injectMembers call fetches both values from the providers
 * stored at construction.
 */
package com.evbebex.applock.ui.hidephoto.select.image;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class AddPrivatePhotoActivityMembersInjector
    implements MembersInjector<AddPrivatePhotoActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> childInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AddPrivatePhotoActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childInjectorProvider = childInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddPrivatePhotoActivity> create(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AddPrivatePhotoActivityMembersInjector(childInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddPrivatePhotoActivity instance) {
    // Injects the inherited Android injector.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, childInjectorProvider.get());
    // Supertype injection runs before the subclass field, so factory is set only after the
    // inherited injector has been set without an exception.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      AddPrivatePhotoActivity instance, ViewModelProvider.Factory factory) {
    // AddPrivatePhotoActivity.factory must be reachable from this package. Callers may also use
    // this method on its own to set the factory.
    instance.factory = factory;
  }
}
