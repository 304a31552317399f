/*
 * Injects an ImageSelectDialog with its inherited Android injector and its view-model factory,
 * both fetched from stored providers on every injectMembers call. The inherited part goes through
 * DaggerFragment's members injector, so the dialog type must be assignable to DaggerFragment for
 * this to compile.
 */
package com.evbebex.applock.ui.hidephoto.select.image;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class ImageSelectDialogMembersInjector
    implements MembersInjector<ImageSelectDialog> {
  private final Provider<DispatchingAndroidInjector<Object>> childInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ImageSelectDialogMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childInjectorProvider = childInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ImageSelectDialog> create(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ImageSelectDialogMembersInjector(childInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ImageSelectDialog instance) {
    // Injects the inherited Android injector.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, childInjectorProvider.get());
    // Runs second, after the supertype field has been set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      ImageSelectDialog instance, ViewModelProvider.Factory factory) {
    // This target's field is named viewModelFactory, not factory as in some sibling classes, so
    // match the field name when editing.
    instance.viewModelFactory = factory;
  }
}
