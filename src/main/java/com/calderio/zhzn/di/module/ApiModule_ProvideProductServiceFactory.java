/*
 * Supplies the ProductServer binding. get() resolves the product-qualified Retrofit through its
 * provider and passes it to the static provideProductService, which calls the module and
 * null-checks the result.
 */
package com.calderio.zhzn.di.module;

import com.calderio.zhzn.network.api.ProductServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideProductServiceFactory implements Factory<ProductServer> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideProductServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductServer get() {
    return provideProductService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideProductServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideProductServiceFactory(module, retrofitProvider);
  }

  /**
   * The static form lets a caller that already holds a Retrofit obtain the service without a
   * factory instance. A null result is still rejected.
   */
  public static ProductServer provideProductService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideProductService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
