/*
 * Dagger factory for RetrofitHelper. It holds the module and one provider per service. Each get()
 * resolves all five providers and passes the results to ApiModule.provideRetrofitHelper, whose
 * non-null result it returns. Nothing is cached here, so every get() builds a new RetrofitHelper
 * and requests each service again from its provider.
 */
package com.calderio.zhzn.network.helper;

import com.calderio.zhzn.network.api.GroupServer;
import com.calderio.zhzn.network.api.MapServer;
import com.calderio.zhzn.network.api.PermissionServer;
import com.calderio.zhzn.network.api.ProductServer;
import com.calderio.zhzn.network.api.UserServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideRetrofitHelperFactory
        implements Factory<RetrofitHelper> {
    private final ApiModule module;

    /**
     * One provider per service, each resolved only inside get().
     */
    private final Provider<MapServer> mapServerProvider;

    private final Provider<PermissionServer> permissionServerProvider;

    private final Provider<ProductServer> productServerProvider;
    private final Provider<GroupServer> groupServerProvider;
    private final Provider<UserServer> userServerProvider;

    /**
     * Only stores the module and providers; no service is requested until get().
     */
    public ApiModule_ProvideRetrofitHelperFactory(ApiModule module, Provider<MapServer> mapServerProvider,
                                                  Provider<PermissionServer> permissionServerProvider, Provider<ProductServer> productServerProvider,
                                                  Provider<GroupServer> groupServerProvider, Provider<UserServer> userServerProvider) {
        this.module = module;
        this.mapServerProvider = mapServerProvider;
        this.permissionServerProvider = permissionServerProvider;
        this.productServerProvider = productServerProvider;
        this.groupServerProvider = groupServerProvider;
        this.userServerProvider = userServerProvider;
    }

    @Override
    public RetrofitHelper get() {
        // Providers are read in the order map, permission, product, group, user, matching the
        // parameter order of provideRetrofitHelper. A failure in any one of them aborts the call
        // before the helper is built.
        return provideRetrofitHelper(module, mapServerProvider.get(), permissionServerProvider.get(),
                productServerProvider.get(), groupServerProvider.get(), userServerProvider.get());
    }

    public static ApiModule_ProvideRetrofitHelperFactory create(ApiModule module, Provider<MapServer> mapServerProvider,
                                                                Provider<PermissionServer> permissionServerProvider, Provider<ProductServer> productServerProvider,
                                                                Provider<GroupServer> groupServerProvider, Provider<UserServer> userServerProvider) {
        // Same argument order as the constructor; swapping two providers of different types would
        // not compile.
        return new ApiModule_ProvideRetrofitHelperFactory(
                module, mapServerProvider, permissionServerProvider, productServerProvider, groupServerProvider, userServerProvider);
    }

    public static RetrofitHelper provideRetrofitHelper(
            ApiModule instance,
            MapServer mapServer,
            PermissionServer permissionServer,
            ProductServer productServer,
            GroupServer groupServer,
            UserServer userServer) {
        // A null from the module method raises NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.provideRetrofitHelper(mapServer, permissionServer, productServer, groupServer, userServer),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
