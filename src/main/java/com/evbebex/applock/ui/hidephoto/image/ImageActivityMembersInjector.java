/*
 * Fills two members of a HiddenPhotoFragment: the dagger.android injector and the
 * ViewModelProvider.Factory field named factory. Both values come from providers stored at
 * construction and are fetched on every injectMembers call, so the fragment receives whatever each
 * provider yields at that moment.
 */
package com.evbebex.applock.ui.hidephoto.image;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

public final class ImageActivityMembersInjector implements
    MembersInjector<HiddenPhotoFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjector;

  /**
   * Source of the value written into instance.factory.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactory;

  public ImageActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    this.androidInjector = androidInjector;
    this.viewModelFactory = viewModelFactory;
  }

  public static MembersInjector<HiddenPhotoFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjector,
      Provider<ViewModelProvider.Factory> viewModelFactory) {
    return new ImageActivityMembersInjector(androidInjector, viewModelFactory);
  }

  @Override
  public void injectMembers(HiddenPhotoFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector.get());
    // Runs after the injector assignment, and both finish before injectMembers returns.
    injectViewModelFactory(instance, viewModelFactory.get());
  }

  public static void injectViewModelFactory(HiddenPhotoFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field write, so HiddenPhotoFragment.factory must stay visible from this package.
    instance.factory = viewModelFactory;
  }
}
