/*
 * Puts ApiModule's Retrofit.Builder method behind the Factory interface so the graph can call it.
 * It depends only on the module given to create or the constructor.
 */
package com.calderio.zhzn.network.helper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Asks ApiModule for a new Retrofit.Builder on every get; the component caches the result.
 */
public final class ApiModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final ApiModule module;

  public ApiModule_ProvideRetrofitBuilderFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    return provideRetrofitBuilder(module);
  }

  public static ApiModule_ProvideRetrofitBuilderFactory create(ApiModule module) {
    return new ApiModule_ProvideRetrofitBuilderFactory(module);
  }

  /**
   * A null builder from the module throws a NullPointerException with the message below before any
   * Retrofit factory receives it.
   */
  public static Retrofit.Builder provideRetrofitBuilder(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
