/*
 * Gives a SetPasswordActivity its Android injector. A provider stored at construction is read
 * inside injectMembers, and Dagger's support-activity helper writes the value into the field the
 * activity inherits.
 */
package com.evbebex.applock.ui.setpswd;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SetPasswordActivityMembersInjector implements MembersInjector<SetPasswordActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public SetPasswordActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<SetPasswordActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new SetPasswordActivityMembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(SetPasswordActivity instance) {
    // One get() is made per injectMembers call. Injecting two activities asks the provider twice.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    }
}
