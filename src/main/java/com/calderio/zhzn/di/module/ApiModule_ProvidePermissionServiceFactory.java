/*
 * Supplies the PermissionServer binding. The constructor only stores the module and the Retrofit
 * provider, and get() resolves the permission-qualified Retrofit and delegates to the module
 * method, refusing a null service.
 */
package com.calderio.zhzn.di.module;

import com.calderio.zhzn.network.api.PermissionServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidePermissionServiceFactory implements Factory<PermissionServer> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidePermissionServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PermissionServer get() {
    return providePermissionService(module, retrofitProvider.get());
  }

  /**
   * create builds a new factory around the same module and provider. No Retrofit is fetched until
   * get() runs.
   */
  public static ApiModule_ProvidePermissionServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidePermissionServiceFactory(module, retrofitProvider);
  }

  public static PermissionServer providePermissionService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providePermissionService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
