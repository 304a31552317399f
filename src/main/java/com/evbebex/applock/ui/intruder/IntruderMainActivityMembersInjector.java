/*
 * Gives an IntruderMainActivity its dagger.android injector. create captures a single provider,
 * and each injectMembers call resolves it and passes the result to the shared activity helper. No
 * other field of the activity is touched here.
 */
package com.evbebex.applock.ui.intruder;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

/**
 * Injects IntruderMainActivity's members. Only the injector is set, through DaggerAppCompatActivity_MembersInjector. This activity has
 * no view-model factory field.
 */
public final class IntruderMainActivityMembersInjector implements
    MembersInjector<IntruderMainActivity> {
  /**
   * The only dependency of this injector. It is read anew on each injection.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public IntruderMainActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<IntruderMainActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new IntruderMainActivityMembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(IntruderMainActivity instance) {
    // Calling injectMembers twice runs the helper twice with whatever the provider returns each
    // time.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
