/*
 * Gives a ProfilesEidtActivity its Android injector. The provider is stored at construction and
 * read only inside injectMembers, where Dagger's support-activity helper assigns the value to the
 * activity's inherited androidInjector field.
 */
package com.evbebex.applock.ui.profiles;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ProfilesEditActivityMembersInjector implements MembersInjector<ProfilesEidtActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ProfilesEditActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  /**
   * Static entry point that only calls the constructor and adds no checks, so a null provider is
   * accepted here and fails only when injectMembers calls get().
   */
  public static MembersInjector<ProfilesEidtActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ProfilesEditActivityMembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ProfilesEidtActivity instance) {
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    }
}
