/*
 * Supplies the RetrofitHelper binding from four service providers. The constructor only stores the
 * module and the providers. get() resolves each service, then passes all four to the module's
 * provideRetrofitHelper through the static method of the same name, which rejects a null helper.
 * Because the services come from providers, each one is only built, or fetched from its scope,
 * when get() runs.
 */
package com.calderio.zhzn.di.module;

import com.calderio.zhzn.network.api.GroupServer;
import com.calderio.zhzn.network.api.MapServer;
import com.calderio.zhzn.network.api.PermissionServer;
import com.calderio.zhzn.network.api.ProductServer;
import com.calderio.zhzn.network.helper.RetrofitHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideRetrofitHelperFactory implements Factory<RetrofitHelper> {
  private final ApiModule module;

  /**
   * Providers are stored instead of service values, so no service is requested before get() is
   * called.
   */
  private final Provider<MapServer> mapServerProvider;

  private final Provider<PermissionServer> permissionServerProvider;

  private final Provider<ProductServer> productServerProvider;

  private final Provider<GroupServer> groupServerProvider;

  public ApiModule_ProvideRetrofitHelperFactory(ApiModule module,
      Provider<MapServer> mapServerProvider, Provider<PermissionServer> permissionServerProvider,
      Provider<ProductServer> productServerProvider, Provider<GroupServer> groupServerProvider) {
    this.module = module;
    this.mapServerProvider = mapServerProvider;
    this.permissionServerProvider = permissionServerProvider;
    this.productServerProvider = productServerProvider;
    this.groupServerProvider = groupServerProvider;
  }

  @Override
  public RetrofitHelper get() {
    // The four providers are each queried once per get(), in map, permission, product, group
    // order, matching the module method's parameters. The module then builds a new RetrofitHelper
    // for each call that reaches it.
    return provideRetrofitHelper(module, mapServerProvider.get(), permissionServerProvider.get(), productServerProvider.get(), groupServerProvider.get());
  }

  public static ApiModule_ProvideRetrofitHelperFactory create(ApiModule module,
      Provider<MapServer> mapServerProvider, Provider<PermissionServer> permissionServerProvider,
      Provider<ProductServer> productServerProvider, Provider<GroupServer> groupServerProvider) {
    return new ApiModule_ProvideRetrofitHelperFactory(module, mapServerProvider, permissionServerProvider, productServerProvider, groupServerProvider);
  }

  public static RetrofitHelper provideRetrofitHelper(ApiModule instance, MapServer mapServer,
      PermissionServer permissionServer, ProductServer productServer, GroupServer groupServer) {
    // The static form wraps the module call so that a null helper throws a NullPointerException
    // with this message, instead of being passed on as a non-nullable binding.
    return Preconditions.checkNotNull(instance.provideRetrofitHelper(mapServer, permissionServer, productServer, groupServer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
