/*
 * Injects two members of a NotificationHideFragment. It first sets the dispatching Android
 * injector through the DaggerFragment helper. It then writes a ViewModelProvider.Factory into the
 * fragment's viewModelFactory field. Both values come from providers captured at construction and
 * resolved on each injectMembers call, so a fragment sees the instances the providers return at
 * that time.
 */
package com.evbebex.applock.ui.notification;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class NotificationViewModelFragmentMembersInjector implements MembersInjector<NotificationHideFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider yields the factory the fragment stores in viewModelFactory.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public NotificationViewModelFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NotificationHideFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new NotificationViewModelFragmentMembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NotificationHideFragment instance) {
    // The injector is assigned first and the view model factory second.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The helper is static and assigns the field directly. It can therefore inject a fragment
   * without an injector instance, and viewModelFactory must remain reachable from this package.
   */
  public static void injectViewModelFactory(NotificationHideFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
