package com.evbebex.applock.ui.intruder;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

/**
 * Injects IntrDetailActivity's members: the injector handed to the shared helper. A new provider
 * is asked for one injector on each injection, never cached here.
 */
public final class IntrDetailActivityMembersInjector implements MembersInjector<IntrDetailActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public IntrDetailActivityMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<IntrDetailActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new IntrDetailActivityMembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(IntrDetailActivity instance) {
    // The helper named DaggerAppCompatActivity_MembersInjector is shared with the other activity injectors. Its behaviour is not shown
    // here, so keep the call as it stands.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
