/*
 * Builds the PasswordView binding from three dependencies: the Application, the IntruderRepository
 * and AppLockSettings are each taken from their providers and passed to
 * AppModule.providePasswordManager. The factory keeps nothing between calls, so each get asks all
 * three providers again and calls the module again. Sharing one instance is left to the
 * component's scoping.
 */
package com.evbebex.applock.di;

import android.app.Application;

import com.evbebex.applock.config.defaults.IntruderRepository;
import com.evbebex.applock.password.PasswordView;
import com.evbebex.applock.settings.AppLockSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PasswordManagerFactory implements Factory<PasswordView> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<IntruderRepository> repositoryProvider;

  private final Provider<AppLockSettings> preferencesProvider;

  public PasswordManagerFactory(AppModule module,
      Provider<Application> applicationProvider,
      Provider<IntruderRepository> repositoryProvider,
      Provider<AppLockSettings> preferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static PasswordManagerFactory create(AppModule module,
      Provider<Application> applicationProvider,
      Provider<IntruderRepository> repositoryProvider,
      Provider<AppLockSettings> preferencesProvider) {
    return new PasswordManagerFactory(module, applicationProvider, repositoryProvider, preferencesProvider);
  }

  public static PasswordView providePasswordManager(AppModule instance, Application application,
      IntruderRepository repository, AppLockSettings preferences) {
    // The module's result is null-checked because the binding is not @Nullable, so a null return
    // throws here.
    return Preconditions.checkNotNull(instance.providePasswordManager(application, repository, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PasswordView get() {
    // Providers are read in argument order, application first, so a provider that throws stops the
    // later ones from being called.
    return providePasswordManager(module, applicationProvider.get(), repositoryProvider.get(), preferencesProvider.get());
  }
}
