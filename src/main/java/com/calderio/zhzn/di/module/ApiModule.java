/*
 * Sets up the app's HTTP layer for dependency injection. One OkHttpClient and one Retrofit.Builder
 * feed createRetrofit, which builds four Retrofit instances. Each instance is told apart by its
 * qualifier annotation and turns one service interface into a working implementation. The four
 * services are then combined into a single RetrofitHelper. Every provider is @Singleton, so each
 * object is made once per component and shared, and a service can only be built after its
 * qualified Retrofit, which needs the builder and client first.
 */
package com.calderio.zhzn.di.module;

import cn.invincible.rui.apputil.network.helper.OkHttpHelper;

import com.calderio.zhzn.network.api.GroupServer;
import com.calderio.zhzn.network.api.MapServer;
import com.calderio.zhzn.network.api.PermissionServer;
import com.calderio.zhzn.network.api.ProductServer;
import com.calderio.zhzn.network.helper.RetrofitHelper;
import com.calderio.zhzn.network.qualifier.GroupUrl;
import com.calderio.zhzn.network.qualifier.MapUrl;
import com.calderio.zhzn.network.qualifier.PermissionUrl;
import com.calderio.zhzn.network.qualifier.ProductUrl;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Dagger 提供 使用 Retrofit 创建 Api 具体实现 与新建一个 RetrofitHelper 助手类
 *
 */
@Module
public class ApiModule {

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        // Because this provider is @Singleton, the one client returned here is passed to every
        // createRetrofit call, so all four Retrofit instances send requests through it.
        return OkHttpHelper.getInstance().getOkHttpClient();
    }

    @Provides
    @Singleton
    public Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    @Provides
    @Singleton
    public RetrofitHelper provideRetrofitHelper(MapServer mapServer, PermissionServer permissionServer, ProductServer productServer, GroupServer groupServer) {
        // The arguments follow the helper constructor's order: map, permission, product, group.
        return new RetrofitHelper(mapServer, permissionServer, productServer, groupServer);
    }
    /**
     * Retrofit Builder 像建造者 DesignPattern
     */
    public Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient client, String url) {
        // This is a plain helper, not a provider. It sets the base URL and client on the builder
        // it is given, then builds a Retrofit. The RxJava2 adapter lets service methods return Rx
        // types, and Gson converts the bodies.
        return builder
                .baseUrl(url)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Provides
    @PermissionUrl
    @Singleton
    public Retrofit providePermissionRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        // The permission and map instances share a base URL but stay separate bindings, because
        // each is keyed by its own qualifier.
        return createRetrofit(builder, client, "http://192.168.3.112:8080/backend/");
    }

    @Provides
    @Singleton
    public PermissionServer providePermissionService(@PermissionUrl Retrofit retrofit) {
        // retrofit.create returns a runtime proxy of the interface whose methods become HTTP
        // requests against this instance's base URL.
        return retrofit.create(PermissionServer.class);
    }

    @Provides
    @MapUrl
    @Singleton
    public Retrofit provideMapRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return createRetrofit(builder, client, "http://192.168.3.112:8080/backend/");
    }

    @Provides
    @Singleton
    public MapServer provideMapService(@MapUrl Retrofit retrofit) {
        return retrofit.create(MapServer.class);
    }

    @Provides
    @ProductUrl
    @Singleton
    public Retrofit provideProductRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        // Retrofit rejects a base URL that does not end in a slash, so the trailing slash is
        // required for ProductServer's relative paths to resolve beneath it.
        return createRetrofit(builder, client, "https://enterpriseapi.gizwits.com/v1/products/");
    }

    @Provides
    @Singleton
    public ProductServer provideProductService(@ProductUrl Retrofit retrofit) {
        return retrofit.create(ProductServer.class);
    }

    @Provides
    @GroupUrl
    @Singleton
    public Retrofit provideGroupRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return createRetrofit(builder, client, "https://api.gizwits.com/");
    }

    @Provides
    @Singleton
    public GroupServer provideGroupService(@GroupUrl Retrofit retrofit) {
        return retrofit.create(GroupServer.class);
    }

}
