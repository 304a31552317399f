/*
 * Injects a ContainerActivity by giving its DaggerAppCompatActivity base the dispatching Android
 * injector, which the activity later uses to inject the fragments it hosts. The injector keeps
 * only the provider; the real injector object is fetched anew each time injectMembers runs.
 */
package com.evbebex.applock.ui.base;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ContainerActivityMembersInjector implements MembersInjector<ContainerActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public ContainerActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<ContainerActivity> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new ContainerActivityMembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(ContainerActivity instance) {
    // Passing the activity to the base-class injector works because ContainerActivity is a
    // DaggerAppCompatActivity subtype.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, dispatchingAndroidInjectorProvider.get());
  }
}
