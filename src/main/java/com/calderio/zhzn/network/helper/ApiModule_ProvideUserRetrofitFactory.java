/*
 * Makes ApiModule's user Retrofit method callable through the Factory interface. The constructor
 * or create keeps the module and the builder and client providers. Each get fetches a builder and
 * a client from those providers and sends them with the module to the static method, which calls
 * the module and fails on null.
 */
package com.calderio.zhzn.network.helper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the user-qualified Retrofit from the shared builder and client, resolved on get.
 */
public final class ApiModule_ProvideUserRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideUserRetrofitFactory(ApiModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideUserRetrofit(module, builderProvider.get(), clientProvider.get());
  }

  public static ApiModule_ProvideUserRetrofitFactory create(ApiModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideUserRetrofitFactory(module, builderProvider, clientProvider);
  }

  /**
   * Callable without a factory; a null result from the module raises a NullPointerException with
   * the message below instead of being injected.
   */
  public static Retrofit provideUserRetrofit(ApiModule instance, Retrofit.Builder builder, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideUserRetrofit(builder, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
