/*
 * Injects a HidePhotoFragment's two members: the dagger.android injector, through the
 * DaggerFragment helper, and the ViewModelProvider.Factory stored in its factory field. Each
 * injectMembers call fetches both values afresh from providers kept since construction and assigns
 * them in that order.
 */
package com.evbebex.applock.ui.hidephoto.image;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

public final class ImageFragmentMembersInjector implements
    MembersInjector<HidePhotoFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjector;

  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  public ImageFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    this.androidInjector = androidInjector;
    this.viewModelFactory = viewModelFactory;
  }

  public static MembersInjector<HidePhotoFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    return new ImageFragmentMembersInjector(androidInjector, viewModelFactory);
  }

  @Override
  public void injectMembers(HidePhotoFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector.get());
    // Reuses the static helper below, so a caller holding a ready factory can set the field
    // without a provider.
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectViewModelFactory(HidePhotoFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct assignment needs HidePhotoFragment.factory to be at least package-visible.
    instance.factory = viewModelFactory;
  }
}
