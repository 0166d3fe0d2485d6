/*
 * Exposes ApiModule's permission Retrofit method through the Factory interface for the dependency
 * graph. The constructor or create stores the module and the builder and client providers. On each
 * get both providers are asked for a value, and the static method passes them to the module and
 * refuses a null result.
 */
package com.calderio.zhzn.network.helper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the permission-qualified Retrofit from the shared builder and client, resolved on get.
 */
public final class ApiModule_ProvidePermissionRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvidePermissionRetrofitFactory(ApiModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return providePermissionRetrofit(module, builderProvider.get(), clientProvider.get());
  }

  public static ApiModule_ProvidePermissionRetrofitFactory create(ApiModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvidePermissionRetrofitFactory(module, builderProvider, clientProvider);
  }

  /**
   * Can be called without building a factory; when the module returns null, a NullPointerException
   * with the message below is thrown instead of injecting it.
   */
  public static Retrofit providePermissionRetrofit(ApiModule instance, Retrofit.Builder builder, OkHttpClient client) {
    return Preconditions.checkNotNull(instance.providePermissionRetrofit(builder, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
