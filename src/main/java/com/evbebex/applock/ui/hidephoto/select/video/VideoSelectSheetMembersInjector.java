/*
 * Injects VideoSelectFragment2 instances. The DaggerFragment supertype receives its Android
 * injector first, and then the fragment's factory field receives a ViewModelProvider.Factory. Both
 * come from providers stored at construction and are read again on each injectMembers call.
 */
package com.evbebex.applock.ui.hidephoto.select.video;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class VideoSelectSheetMembersInjector
    implements MembersInjector<VideoSelectFragment2> {
  private final Provider<DispatchingAndroidInjector<Object>> childInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VideoSelectSheetMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childInjectorProvider = childInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VideoSelectFragment2> create(
      Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VideoSelectSheetMembersInjector(childInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VideoSelectFragment2 instance) {
    // Injects the inherited Android injector.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, childInjectorProvider.get());
    // Runs only once the supertype injection has returned normally.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      VideoSelectFragment2 instance, ViewModelProvider.Factory factory) {
    // This target uses the field name factory, unlike the viewModelFactory field of
    // VideoSelectFragment in the same package.
    instance.factory = factory;
  }
}
