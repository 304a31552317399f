/*
 * Fills the Dagger-injected state of AlbumVideosActivity. The only value set is the activity's
 * dispatching Android injector, which is fetched from the held provider on each injectMembers
 * call.
 */
package com.evbebex.applock.ui.hidephoto.video;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class AlbumVideosActivityMembersInjector
    implements MembersInjector<AlbumVideosActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  public AlbumVideosActivityMembersInjector(Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
    this.injectorProvider = injectorProvider;
  }

  public static MembersInjector<AlbumVideosActivity> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider) {
    return new AlbumVideosActivityMembersInjector(injectorProvider);
  }

  @Override
  public void injectMembers(AlbumVideosActivity instance) {
    // Delegates to the dagger.android helper for DaggerAppCompatActivity, so the field it sets is
    // declared on that base class rather than on AlbumVideosActivity.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, injectorProvider.get());
  }
}
