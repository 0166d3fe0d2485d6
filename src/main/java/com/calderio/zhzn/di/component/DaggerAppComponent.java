/*
 * Builds the app-wide object graph. The builder collects a required AppModule and an ApiModule,
 * which defaults to a new instance. initialize then wires a chain of providers: one shared
 * Retrofit.Builder and OkHttpClient feed five separate Retrofit instances, each Retrofit instance
 * is turned into one API service, and all five services feed a single RetrofitHelper. Every
 * provider in that chain is wrapped in DoubleCheck, so each object is created lazily on its first
 * get and then reused, thread-safely, for the life of this component. getContext bypasses this
 * caching and calls the static factory method with appModule on every call.
 */
package com.calderio.zhzn.di.component;

import android.content.Context;

import com.calderio.zhzn.di.module.AppModule;
import com.calderio.zhzn.di.module.AppModule_ProvideContextFactory;
import com.calderio.zhzn.network.api.GroupServer;
import com.calderio.zhzn.network.api.MapServer;
import com.calderio.zhzn.network.api.PermissionServer;
import com.calderio.zhzn.network.api.ProductServer;
import com.calderio.zhzn.network.api.UserServer;
import com.calderio.zhzn.network.helper.ApiModule;
import com.calderio.zhzn.network.helper.ApiModule_ProvideGroupRetrofitFactory;
import com.calderio.zhzn.network.helper.ApiModule_ProvideGroupServiceFactory;
import com.calderio.zhzn.network.helper.ApiModule_ProvideMapRetrofitFactory;
import com.calderio.zhzn.network.helper.ApiModule_ProvideMapServiceFactory;
import com.calderio.zhzn.network.helper.ApiModule_ProvideOkHttpClientFactory;
import com.calderio.zhzn.network.helper.ApiModule_ProvidePermissionRetrofitFactory;
import com.calderio.zhzn.network.helper.ApiModule_ProvidePermissionServiceFactory;
import com.calderio.zhzn.network.helper.ApiModule_ProvideProductRetrofitFactory;
import com.calderio.zhzn.network.helper.ApiModule_ProvideProductServiceFactory;
import com.calderio.zhzn.network.helper.ApiModule_ProvideRetrofitBuilderFactory;
import com.calderio.zhzn.network.helper.ApiModule_ProvideRetrofitHelperFactory;
import com.calderio.zhzn.network.helper.ApiModule_ProvideUserRetrofitFactory;
import com.calderio.zhzn.network.helper.ApiModule_ProvideUserServerFactory;
import com.calderio.zhzn.network.helper.RetrofitHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideMapRetrofitProvider;

  private Provider<MapServer> provideMapServiceProvider;

  private Provider<Retrofit> providePermissionRetrofitProvider;

  private Provider<PermissionServer> providePermissionServiceProvider;

  private Provider<Retrofit> provideProductRetrofitProvider;

  private Provider<ProductServer> provideProductServiceProvider;

  private Provider<Retrofit> provideGroupRetrofitProvider;

  private Provider<GroupServer> provideGroupServiceProvider;

  private Provider<Retrofit> provideUserRetrofitProvider;

  private Provider<UserServer> provideUserServerProvider;

  private Provider<RetrofitHelper> provideRetrofitHelperProvider;

  private final AppModule appModule;

  /**
   * Only the Builder calls this. appModule is kept for getContext, while apiModule is used only
   * inside initialize.
   */
  private DaggerAppComponent(AppModule appModuleParam, ApiModule apiModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam, apiModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam) {
    // Each provider must be assigned before it is passed to a factory that needs it, because
    // create captures the reference as it is at that moment; moving the builder or client line
    // below the Retrofit lines would pass null.
    this.provideRetrofitBuilderProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitBuilderFactory.create(apiModuleParam));
    this.provideOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideOkHttpClientFactory.create(apiModuleParam));
    // The same DoubleCheck builder and client providers go to all five Retrofit factories, so
    // those five instances share one Retrofit.Builder object and one OkHttpClient object.
    this.provideMapRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideMapRetrofitFactory.create(apiModuleParam, provideRetrofitBuilderProvider, provideOkHttpClientProvider));
    this.provideMapServiceProvider = DoubleCheck.provider(ApiModule_ProvideMapServiceFactory.create(apiModuleParam, provideMapRetrofitProvider));
    this.providePermissionRetrofitProvider = DoubleCheck.provider(ApiModule_ProvidePermissionRetrofitFactory.create(apiModuleParam, provideRetrofitBuilderProvider, provideOkHttpClientProvider));
    this.providePermissionServiceProvider = DoubleCheck.provider(ApiModule_ProvidePermissionServiceFactory.create(apiModuleParam, providePermissionRetrofitProvider));
    this.provideProductRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideProductRetrofitFactory.create(apiModuleParam, provideRetrofitBuilderProvider, provideOkHttpClientProvider));
    this.provideProductServiceProvider = DoubleCheck.provider(ApiModule_ProvideProductServiceFactory.create(apiModuleParam, provideProductRetrofitProvider));
    this.provideGroupRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideGroupRetrofitFactory.create(apiModuleParam, provideRetrofitBuilderProvider, provideOkHttpClientProvider));
    this.provideGroupServiceProvider = DoubleCheck.provider(ApiModule_ProvideGroupServiceFactory.create(apiModuleParam, provideGroupRetrofitProvider));
    this.provideUserRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideUserRetrofitFactory.create(apiModuleParam, provideRetrofitBuilderProvider, provideOkHttpClientProvider));
    this.provideUserServerProvider = DoubleCheck.provider(ApiModule_ProvideUserServerFactory.create(apiModuleParam, provideUserRetrofitProvider));
    // Because the helper depends on all five services, its first get resolves all five services,
    // the five Retrofit instances and the shared builder and client.
    this.provideRetrofitHelperProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitHelperFactory.create(apiModuleParam, provideMapServiceProvider, providePermissionServiceProvider, provideProductServiceProvider, provideGroupServiceProvider, provideUserServerProvider));
  }

  @Override
  public Context getContext() {
    return AppModule_ProvideContextFactory.provideContext(this.appModule);
  }

  @Override
  public RetrofitHelper getRetrofitHelper() {
    // The first call does the whole chain of creation; later calls return the same cached
    // RetrofitHelper.
    return provideRetrofitHelperProvider.get();
  }

  /**
   * Collects the modules before build; the provider graph is created only in build.
   */
  public static final class Builder {
    private AppModule appModule;

    private ApiModule apiModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException, so passing null fails here instead of at build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if appModule was never set, since the Context binding has no
      // default.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // ApiModule has a no-argument constructor, so leaving it unset gives a default module rather
      // than an error.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(appModule, apiModule);
    }
  }
}
