/*
 * Hands AppModule's Context to the component. get and the static provideContext both end in the
 * module's provideContext. Preconditions.checkNotNull turns a null result into a
 * NullPointerException with the quoted message.
 */
package com.calderio.zhzn.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns AppModule's Context on every get; it keeps no instance of its own.
 */
public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static AppModule_ProvideContextFactory create(AppModule module) {
    return new AppModule_ProvideContextFactory(module);
  }

  public static Context provideContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
