/*
 * Assigns a PhotoPreviewActivity's dagger.android injector. The constructor keeps a provider, and
 * injectMembers fetches a DispatchingAndroidInjector from it on each call and writes it into the
 * activity through the DaggerAppCompatActivity helper.
 */
package com.evbebex.applock.ui.hidephoto.preview.photo;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class PhotoPreviewActivityMembersInjector implements
    MembersInjector<PhotoPreviewActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjector;

  public PhotoPreviewActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjector) {
    this.androidInjector = androidInjector;
  }

  public static MembersInjector<PhotoPreviewActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjector) {
    return new PhotoPreviewActivityMembersInjector(androidInjector);
  }

  @Override
  public void injectMembers(PhotoPreviewActivity instance) {
    // The instance must already be constructed, and only its injector field is set here.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector.get());
  }
}
