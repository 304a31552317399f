/*
 * Injects an AlbumPhotosActivity's dagger.android injector. injectMembers takes one
 * DispatchingAndroidInjector from the stored provider and hands it, with the activity, to the
 * DaggerAppCompatActivity helper that assigns the activity's injector field.
 */
package com.evbebex.applock.ui.hidephoto.image;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class AlbumPhotosActivityMembersInjector implements
    MembersInjector<AlbumPhotosActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjector;

  public AlbumPhotosActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjector) {
    this.androidInjector = androidInjector;
  }

  /**
   * Static counterpart of the constructor, giving the same injector for the given provider.
   */
  public static MembersInjector<AlbumPhotosActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjector) {
    return new AlbumPhotosActivityMembersInjector(androidInjector);
  }

  @Override
  public void injectMembers(AlbumPhotosActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector.get());
  }
}
