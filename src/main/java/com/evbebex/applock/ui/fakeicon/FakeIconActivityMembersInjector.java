/*
 * Injects a FakeIconActivity, setting only the Android injector held by its
 * DaggerAppCompatActivity base so it can later inject its fragments. The provider is kept
 * unresolved until injectMembers runs, so building this object does no graph work.
 */
package com.evbebex.applock.ui.fakeicon;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class FakeIconActivityMembersInjector implements MembersInjector<FakeIconActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public FakeIconActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<FakeIconActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new FakeIconActivityMembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(FakeIconActivity instance) {
    // The activity declares no injected fields of its own, so this single delegation finishes
    // injection.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, dispatchingAndroidInjectorProvider.get());
  }
}
