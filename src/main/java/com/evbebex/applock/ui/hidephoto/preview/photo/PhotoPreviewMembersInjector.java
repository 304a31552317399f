/*
 * Fills a PhotoPreviewFragment's dagger.android injector and its factory field with a
 * ViewModelProvider.Factory. The two providers are stored at construction and queried on every
 * injectMembers call, first for the injector, then for the factory, and each value is written
 * straight into the fragment.
 */
package com.evbebex.applock.ui.hidephoto.preview.photo;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

public final class PhotoPreviewMembersInjector implements
    MembersInjector<PhotoPreviewFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjector;

  /**
   * Source of the value assigned to instance.factory; it is not read until injectMembers runs.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  public PhotoPreviewMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    this.androidInjector = androidInjector;
    this.viewModelFactory = viewModelFactory;
  }

  public static MembersInjector<PhotoPreviewFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    return new PhotoPreviewMembersInjector(androidInjector, viewModelFactory);
  }

  @Override
  public void injectMembers(PhotoPreviewFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector.get());
    // Routed through the public static helper, which other callers can use with a factory they
    // already hold.
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectViewModelFactory(PhotoPreviewFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct field write, so factory must stay non-private in PhotoPreviewFragment.
    instance.factory = viewModelFactory;
  }
}
