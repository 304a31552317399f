/*
 * Supplies the FingerprintHandler binding. Each get takes a Context from its provider and passes
 * it to AppModule.provideFingerprintHandler, and no instance is kept between calls.
 */
package com.evbebex.applock.di;

import android.content.Context;

import com.evbebex.applock.password.FingerprintHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PasswordStorageFactory implements Factory<FingerprintHandler> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public PasswordStorageFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static PasswordStorageFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new PasswordStorageFactory(module, contextProvider);
  }

  /**
   * This method is static so components can call the module directly. A null result throws a
   * NullPointerException with this message.
   */
  public static FingerprintHandler providePasswordStorage(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFingerprintHandler(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FingerprintHandler get() {
    return providePasswordStorage(module, contextProvider.get());
  }
}
