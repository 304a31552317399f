/*
 * Sets the Android injector on a ProfilesActivity. The constructor keeps a provider of
 * DispatchingAndroidInjector, and injectMembers passes the activity and one value from that
 * provider to Dagger's support-activity helper, which writes it into the field the activity
 * inherits.
 */
package com.evbebex.applock.ui.profiles;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ProfilesActivityMembersInjector implements MembersInjector<ProfilesActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ProfilesActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ProfilesActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ProfilesActivityMembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ProfilesActivity instance) {
    // The provider is asked here, once for each injectMembers call, not when the injector is
    // built.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    }
}
