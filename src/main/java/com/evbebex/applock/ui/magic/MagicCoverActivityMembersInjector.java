/*
 * Injects the members of a MagicCoverActivity. The injector keeps a provider of the dispatching
 * Android injector. On each injectMembers call it takes one instance from that provider and hands
 * it to the shared DaggerAppCompatActivity injection helper, which stores it on the activity.
 */
package com.evbebex.applock.ui.magic;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class MagicCoverActivityMembersInjector implements MembersInjector<MagicCoverActivity> {
  /**
   * The provider is not resolved when the injector is built. It is resolved only inside
   * injectMembers, so building the injector has no side effects.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public MagicCoverActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<MagicCoverActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new MagicCoverActivityMembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(MagicCoverActivity instance) {
    // Each call asks the provider again, so two activities get the same injector only if the
    // provider itself returns a shared instance.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
