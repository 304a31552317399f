/*
 * Injects the members of a MagicCoverFragment. Each injectMembers call fetches a dispatching
 * Android injector from the held provider. It then passes that injector to the DaggerFragment
 * injection helper, which sets it as the fragment's own injector for objects the fragment later
 * asks to inject.
 */
package com.evbebex.applock.ui.magic;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class MagicFragmentMembersInjector implements MembersInjector<MagicCoverFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public MagicFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  /**
   * This static factory only wraps the constructor, so both routes give an equivalent injector
   * bound to the same provider.
   */
  public static MembersInjector<MagicCoverFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new MagicFragmentMembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(MagicCoverFragment instance) {
    // The provider is queried on every call rather than once at construction.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
