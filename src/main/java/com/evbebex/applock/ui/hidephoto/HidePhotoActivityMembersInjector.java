/*
 * Sets the dagger.android injector on a VaultMainFragment. The constructor stores a provider, and
 * each injectMembers call pulls a DispatchingAndroidInjector from it and writes it into the
 * fragment through the DaggerFragment helper.
 */
package com.evbebex.applock.ui.hidephoto;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

public final class HidePhotoActivityMembersInjector implements MembersInjector<VaultMainFragment> {
  /**
   * Resolved on each injectMembers call, not when this object is constructed.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjector;

  public HidePhotoActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjector) {
    this.androidInjector = androidInjector;
  }

  public static MembersInjector<VaultMainFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjector) {
    return new HidePhotoActivityMembersInjector(androidInjector);
  }

  @Override
  public void injectMembers(VaultMainFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector.get());
  }
}
