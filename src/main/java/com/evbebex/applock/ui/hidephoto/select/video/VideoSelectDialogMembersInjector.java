/*
 * Injects a VideoSelectDialog. The Android injector inherited from DaggerAppCompatDialogFragment
 * is assigned first, and then viewModelFactory receives the ViewModelProvider.Factory. Each
 * injectMembers call reads both stored providers once, so the dialog gets whatever they return at
 * injection time.
 */
package com.evbebex.applock.ui.hidephoto.select.video;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class VideoSelectDialogMembersInjector
    implements MembersInjector<VideoSelectDialog> {
  private final Provider<DispatchingAndroidInjector<Object>> childInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VideoSelectDialogMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childInjectorProvider = childInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VideoSelectDialog> create(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VideoSelectDialogMembersInjector(childInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VideoSelectDialog instance) {
    // Injects the inherited Android injector.
    dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, childInjectorProvider.get());
    // The factory is set after the supertype field, so if that first step throws, viewModelFactory
    // stays unset.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      VideoSelectDialog instance, ViewModelProvider.Factory factory) {
    // Assigns viewModelFactory, the field name this dialog uses, directly and without a null
    // check.
    instance.viewModelFactory = factory;
  }
}
