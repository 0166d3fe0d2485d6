/*
 * Supplies the MapServer binding. It holds the module and a provider of the map-qualified
 * Retrofit, and defers all work to get(), which delegates to the module's provideMapService and
 * checks the result for null.
 */
package com.calderio.zhzn.di.module;

import com.calderio.zhzn.network.api.MapServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideMapServiceFactory implements Factory<MapServer> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideMapServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MapServer get() {
    // A Retrofit is requested on every get(). Whether the same instance comes back depends on the
    // scoping of the provider passed in.
    return provideMapService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideMapServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideMapServiceFactory(module, retrofitProvider);
  }

  public static MapServer provideMapService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideMapService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
