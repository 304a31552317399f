/*
 * Fills in the dagger.android injector of an IntrListActivity. The generated component builds this
 * object through create, and each injectMembers call resolves the provider and hands the result to
 * the shared activity helper.
 */
package com.evbebex.applock.ui.intruder;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

/**
 * Injects IntrListActivity's members. It does the same work as the detail activity injector, and
 * both pass the injector to DaggerAppCompatActivity_MembersInjector.
 */
public final class IntrListActivityMembersInjector implements MembersInjector<IntrListActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public IntrListActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<IntrListActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new IntrListActivityMembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(IntrListActivity instance) {
    // The provider is resolved on every call, so the activity gets whatever it returns at that
    // moment. This object keeps no copy between calls.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
