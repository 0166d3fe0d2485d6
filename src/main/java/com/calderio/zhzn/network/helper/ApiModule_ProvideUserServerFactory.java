/*
 * Dagger factory for UserServer. get() takes a Retrofit from its provider and passes it to
 * ApiModule.provideUserServer, and this class caches nothing.
 */
package com.calderio.zhzn.network.helper;

import com.calderio.zhzn.network.api.UserServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideUserServerFactory
        implements Factory<UserServer> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideUserServerFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserServer get() {
        // The Retrofit is fetched on every call, not once at construction.
        return provideUserServer(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideUserServerFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideUserServerFactory(module, retrofitProvider);
    }

    public static UserServer provideUserServer(ApiModule instance, Retrofit retrofit) {
        // Throws NullPointerException with this message if the module method returns null.
        return Preconditions.checkNotNull(instance.provideUserServer(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
