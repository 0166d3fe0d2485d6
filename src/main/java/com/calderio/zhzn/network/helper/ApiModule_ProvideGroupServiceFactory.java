/*
 * Dagger factory for GroupServer. Each get() fetches a Retrofit from the given provider and passes
 * it to ApiModule.provideGroupService, and the factory keeps no instance of its own.
 */
package com.calderio.zhzn.network.helper;

import com.calderio.zhzn.network.api.GroupServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideGroupServiceFactory
        implements Factory<GroupServer> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideGroupServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public GroupServer get() {
        // Resolves the Retrofit lazily, at call time, not when the factory is created.
        return provideGroupService(module, retrofitProvider.get());
    }

    public static ApiModule_ProvideGroupServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideGroupServiceFactory(module, retrofitProvider);
    }

    public static GroupServer provideGroupService(ApiModule instance, Retrofit retrofit) {
        // Throws NullPointerException with this message if the module method returns null.
        return Preconditions.checkNotNull(instance.provideGroupService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
