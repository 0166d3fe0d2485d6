/*
 * Lets a dependency graph reach ApiModule's map Retrofit method through the Factory interface. The
 * constructor or create keeps the module and both providers. Every get asks the providers for a
 * builder and a client and hands them with the module to the static method, which calls the module
 * and stops on a null result.
 */
package com.calderio.zhzn.network.helper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the map-qualified Retrofit from the shared builder and client, resolved on get.
 */
public final class ApiModule_ProvideMapRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideMapRetrofitFactory(ApiModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideMapRetrofit(module, builderProvider.get(), clientProvider.get());
  }

  public static ApiModule_ProvideMapRetrofitFactory create(ApiModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideMapRetrofitFactory(module, builderProvider, clientProvider);
  }

  /**
   * Usable on its own, without a factory; a null Retrofit from the module becomes a
   * NullPointerException with the message below, never an injected null.
   */
  public static Retrofit provideMapRetrofit(ApiModule instance, Retrofit.Builder builder, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.provideMapRetrofit(builder, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
