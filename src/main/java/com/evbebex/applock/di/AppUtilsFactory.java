/*
 * Produces the CommonUtil binding from AppModule.provideCommonUtils, which takes no arguments. The
 * static method lets generated components call the module without creating a factory.
 */
package com.evbebex.applock.di;

import com.evbebex.commonutil.CommonUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppUtilsFactory implements Factory<CommonUtil> {
  private final AppModule module;

  public AppUtilsFactory(AppModule module) {
    this.module = module;
  }

  public static AppUtilsFactory create(AppModule module) {
    return new AppUtilsFactory(module);
  }

  public static CommonUtil provideAppUtils(AppModule instance) {
    // A null result throws here.
    return Preconditions.checkNotNull(instance.provideCommonUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CommonUtil get() {
    return provideAppUtils(module);
  }
}
