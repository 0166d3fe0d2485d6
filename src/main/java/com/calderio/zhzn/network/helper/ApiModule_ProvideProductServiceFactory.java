/*
 * Dagger factory for ProductServer. Each get() reads a Retrofit from its provider and calls
 * ApiModule.provideProductService with it, so the service's base URL depends on which Retrofit
 * that provider supplies.
 */
package com.calderio.zhzn.network.helper;

import com.calderio.zhzn.network.api.ProductServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideProductServiceFactory
        implements Factory<ProductServer> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideProductServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ProductServer get() {
        // Calls the static method so the null check also applies here.
        return provideProductService(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideProductServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideProductServiceFactory(module, retrofitProvider);
    }

    public static ProductServer provideProductService(ApiModule instance, Retrofit retrofit) {
        // Throws NullPointerException rather than return a null service.
        return Preconditions.checkNotNull(instance.provideProductService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
