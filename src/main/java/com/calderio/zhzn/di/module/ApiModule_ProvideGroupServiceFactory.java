/*
 * Supplies the GroupServer binding. get() pulls the group-qualified Retrofit from its provider and
 * hands it, with the module, to the static provideGroupService. That method calls the module and
 * rejects a null result.
 */
package com.calderio.zhzn.di.module;

import com.calderio.zhzn.network.api.GroupServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideGroupServiceFactory implements Factory<GroupServer> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideGroupServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GroupServer get() {
    return provideGroupService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideGroupServiceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideGroupServiceFactory(module, retrofitProvider);
  }

  public static GroupServer provideGroupService(ApiModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message if the module returns null,
    // because the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideGroupService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
