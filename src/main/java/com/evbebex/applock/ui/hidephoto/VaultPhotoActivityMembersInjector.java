/*
 * Fills the dagger.android injector field of a VaultPhotoActivity. A stored provider is queried on
 * each injectMembers call, and the resulting DispatchingAndroidInjector is written through the
 * DaggerAppCompatActivity helper, which lets the activity later hand that injector to its
 * fragments.
 */
package com.evbebex.applock.ui.hidephoto;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class VaultPhotoActivityMembersInjector implements
    MembersInjector<VaultPhotoActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjector;

  public VaultPhotoActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjector) {
    this.androidInjector = androidInjector;
  }

  public static MembersInjector<VaultPhotoActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjector) {
    return new VaultPhotoActivityMembersInjector(androidInjector);
  }

  @Override
  public void injectMembers(VaultPhotoActivity instance) {
    // Provider.get() runs here rather than in the constructor, so the injector is looked up at
    // injection time.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector.get());
  }
}
