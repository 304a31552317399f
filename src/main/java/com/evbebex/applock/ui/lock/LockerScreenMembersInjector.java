/*
 * Injects three things into a LockFragment, in a fixed order. create stores the providers, and
 * injectMembers resolves each once per call. First the shared support-fragment helper receives the
 * android injector. Then the PasswordView goes into the fragment's handler field. Finally the
 * view-model factory goes into its factory field.
 */
package com.evbebex.applock.ui.lock;

import androidx.lifecycle.ViewModelProvider;
import com.evbebex.applock.password.PasswordView;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class LockerScreenMembersInjector implements MembersInjector<LockFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Provides the PasswordView that ends up in the fragment's handler field.
   */
  private final Provider<PasswordView> passwordManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public LockerScreenMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PasswordView> passwordManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.passwordManagerProvider = passwordManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LockFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<PasswordView> passwordManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new LockerScreenMembersInjector(androidInjectorProvider, passwordManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LockFragment instance) {
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Runs between the helper and the factory write. If the password provider throws, the fragment
    // keeps the injector but gets no factory.
    injectPasswordManager(instance, passwordManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so generated code can call it directly. It stores the PasswordView in the field named
   * handler, replacing any earlier value.
   */
  public static void injectPasswordManager(LockFragment instance,
      PasswordView passwordManager) {
    instance.handler = passwordManager;
  }

  /**
   * A plain assignment with no null check, usable without an injector instance.
   */
  public static void injectViewModelFactory(LockFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.factory = viewModelFactory;
  }
}
