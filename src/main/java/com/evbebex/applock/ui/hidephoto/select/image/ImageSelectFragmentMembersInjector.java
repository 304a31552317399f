/*
 * Sets the two dependencies an ImageSelectFragment needs: the Android injector from its
 * DaggerFragment supertype and the ViewModelProvider.Factory held in viewModelFactory. The
 * providers passed to the constructor or to create are read once per injectMembers call. Injecting
 * two fragments one after the other therefore reads each provider twice.
 */
package com.evbebex.applock.ui.hidephoto.select.image;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class ImageSelectFragmentMembersInjector
    implements MembersInjector<ImageSelectFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> childInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ImageSelectFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childInjectorProvider = childInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ImageSelectFragment> create(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ImageSelectFragmentMembersInjector(childInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ImageSelectFragment instance) {
    // Injects the inherited Android injector.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, childInjectorProvider.get());
    // Runs only after the inherited injector has been assigned without throwing.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      ImageSelectFragment instance, ViewModelProvider.Factory factory) {
    // Plain field assignment with no null check, so a null factory is stored as given.
    instance.viewModelFactory = factory;
  }
}
