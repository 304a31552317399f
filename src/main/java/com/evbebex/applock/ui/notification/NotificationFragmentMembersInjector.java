/*
 * Injects two members of a NotificationHideTipFragment. It first sets the dispatching Android
 * injector through the DaggerFragment helper. It then assigns an AppLockSettings to the fragment's
 * appSettings field. Both values come from providers held since construction and resolved anew on
 * every injectMembers call.
 */
package com.evbebex.applock.ui.notification;

import com.evbebex.applock.settings.AppLockSettings;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class NotificationFragmentMembersInjector implements MembersInjector<NotificationHideTipFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider supplies the AppLockSettings written into the fragment, despite its
   * repository-style name.
   */
  private final Provider<AppLockSettings> appRepositoryProvider;

  public NotificationFragmentMembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppLockSettings> appRepositoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<NotificationHideTipFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppLockSettings> appRepositoryProvider) {
    return new NotificationFragmentMembersInjector(androidInjectorProvider, appRepositoryProvider);
  }

  @Override
  public void injectMembers(NotificationHideTipFragment instance) {
    // The Android injector is set before the settings. Code that runs after injection can
    // therefore rely on both, but nothing between these two lines reads either.
    dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectAppSettings(instance, appRepositoryProvider.get());
  }

  /**
   * The helper is static and assigns the field directly. Callers can therefore set appSettings on
   * an instance without building an injector, and the field must stay accessible from this
   * package.
   */
  public static void injectAppSettings(NotificationHideTipFragment instance,
      AppLockSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
