/*
 * Injects the members of a NeedPswActivity. Each injectMembers call fetches a dispatching Android
 * injector from the stored provider. It then passes that injector to the DaggerAppCompatActivity
 * helper, which assigns it to the activity. That injector is the only member set.
 */
package com.evbebex.applock.ui.password;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import javax.inject.Provider;

public final class NeedPswActivityMembersInjector implements MembersInjector<NeedPswActivity> {
  /**
   * The provider is held unresolved until an activity is injected.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public NeedPswActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<NeedPswActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new NeedPswActivityMembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(NeedPswActivity instance) {
    // The provider is queried per call, so instance sharing depends on its own scoping.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
