/*
 * Dagger factory for MapServer. get() takes a Retrofit from its provider and calls
 * ApiModule.provideMapService, calling the module anew on every get() because nothing is cached
 * here.
 */
package com.calderio.zhzn.network.helper;

import com.calderio.zhzn.network.api.MapServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideMapServiceFactory
        implements Factory<MapServer> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideMapServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MapServer get() {
        return provideMapService(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideMapServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        // Equivalent to the constructor; both only store the arguments.
        return new ApiModule_ProvideMapServiceFactory(module, retrofitProvider);
    }

    public static MapServer provideMapService(ApiModule instance, Retrofit retrofit) {
        // A null result from the module raises NullPointerException instead of being returned.
        return Preconditions.checkNotNull(instance.provideMapService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
