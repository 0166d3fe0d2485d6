/*
 * Wraps ApiModule's OkHttpClient method in the Factory interface so the graph can call it. The
 * factory has no dependencies of its own, only the module passed to create or the constructor.
 */
package com.calderio.zhzn.network.helper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Asks ApiModule for the OkHttpClient on every get; the component caches the result.
 */
public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  public ApiModule_ProvideOkHttpClientFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static ApiModule_ProvideOkHttpClientFactory create(ApiModule module) {
    return new ApiModule_ProvideOkHttpClientFactory(module);
  }

  /**
   * A null from the module throws a NullPointerException with the message below rather than
   * reaching the Retrofit factories.
   */
  public static OkHttpClient provideOkHttpClient(ApiModule instance) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
