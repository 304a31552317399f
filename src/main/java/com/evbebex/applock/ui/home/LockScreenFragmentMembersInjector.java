/*
 * Injects HomeFragment with three values resolved when injectMembers runs: the dispatching Android
 * injector for its DaggerFragment base, a FingerprintHandler in its fingerprintHandler field, and
 * a ViewModelProvider.Factory in its factory field. The providers are held from construction. Each
 * static inject method sets one field and also works alone when the value is already at hand.
 */
package com.evbebex.applock.ui.home;

import androidx.lifecycle.ViewModelProvider;

import com.evbebex.applock.password.FingerprintHandler;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class LockScreenFragmentMembersInjector
    implements MembersInjector<HomeFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  /**
   * Provider of FingerprintHandler; its value goes into HomeFragment.fingerprintHandler.
   */
  private final Provider<FingerprintHandler> passwordManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LockScreenFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<FingerprintHandler> passwordManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.injectorProvider = injectorProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<FingerprintHandler> passwordManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LockScreenFragmentMembersInjector(injectorProvider, passwordManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorProvider.get());
    // The three writes happen in this order: base injector, fingerprint handler, view model
    // factory. Each provider's get() is called exactly once per injection.
    injectPasswordManager(instance, passwordManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(HomeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }

  /**
   * Direct field write, so fingerprintHandler must stay non-private.
   */
  public static void injectPasswordManager(HomeFragment instance,
      FingerprintHandler passwordManager) {
    instance.fingerprintHandler = passwordManager;
  }
}
