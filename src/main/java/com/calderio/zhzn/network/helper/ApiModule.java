/*
 * Dagger module that builds one Retrofit instance per API group and turns each into its service
 * interface. Every Retrofit comes from createRetrofit, using the shared OkHttpClient and Builder,
 * an RxJava2 call adapter and a Gson converter. Qualifier annotations keep the five Retrofit
 * bindings apart, so each service receives the one with its base URL. The five services are then
 * bundled into a RetrofitHelper.
 */
package com.calderio.zhzn.network.helper;

import cn.invincible.rui.apputil.network.helper.OkHttpHelper;

import com.calderio.zhzn.network.api.GroupServer;
import com.calderio.zhzn.network.api.MapServer;
import com.calderio.zhzn.network.api.PermissionServer;
import com.calderio.zhzn.network.api.ProductServer;
import com.calderio.zhzn.network.api.UserServer;
import com.calderio.zhzn.network.qualifier.GroupUrl;
import com.calderio.zhzn.network.qualifier.MapUrl;
import com.calderio.zhzn.network.qualifier.PermissionUrl;
import com.calderio.zhzn.network.qualifier.ProductUrl;
import com.calderio.zhzn.network.qualifier.UserUrl;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Module which provides all required dependencies for the network layer
 */
@dagger.Module
public class ApiModule {

    public ApiModule() {

    }

    public Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient client, String BASE_URL) {
        return builder
                .baseUrl(BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Singleton
    @Provides
    public OkHttpClient provideOkHttpClient() {
        // Being a @Singleton binding, this one client serves every Retrofit instance in the
        // module.
        return OkHttpHelper.getInstance().getOkHttpClient();
    }

    @Singleton
    @Provides
    public Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    @Singleton
    @Provides
    public RetrofitHelper provideRetrofitHelper(MapServer mapServer, PermissionServer permissionServer,
                                         ProductServer productServer, GroupServer groupServer, UserServer userServer) {
        // Receives the five services, each already created from its qualified Retrofit.
        return new RetrofitHelper(mapServer, permissionServer, productServer, groupServer, userServer);
    }

    /**
     * 权限相关
     */
    @Singleton
    @Provides
    @PermissionUrl
    public Retrofit providePermissionRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        // Same base URL as the map Retrofit, but kept as a separate @PermissionUrl binding.
        return createRetrofit(builder, client, "http://192.168.3.112:8080/drohoo/");
    }

    @Singleton
    @Provides
    public PermissionServer providePermissionService(@PermissionUrl Retrofit retrofit) {
        // Retrofit generates an implementation of the interface from its annotations at this call.
        return retrofit.create(PermissionServer.class);
    }

    /**
     * Map业务
     */
    @Singleton
    @Provides
    @MapUrl
    public Retrofit provideMapRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return createRetrofit(builder, client, "http://192.168.3.112:8080/drohoo/");
    }

    @Singleton
    @Provides
    public MapServer provideMapService(@MapUrl Retrofit retrofit) {
        // MapServer declares no methods, so this implementation exposes no calls.
        return retrofit.create(MapServer.class);
    }

    /**
     * 用户相关
     */
    @Singleton
    @Provides
    @UserUrl
    public Retrofit provideUserRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        // Same host as the group Retrofit; the paths in UserServer supply the rest.
        return createRetrofit(builder, client, "https://api.gizwits.com/");
    }

    @Singleton
    @Provides
    public UserServer provideUserServer(@UserUrl Retrofit retrofit) {
        return retrofit.create(UserServer.class);
    }

    /**
     * 产品相关
     */
    @Singleton
    @Provides
    @ProductUrl
    public Retrofit provideProductRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        // Unlike the others, this base URL carries a path prefix, which is why ProductServer paths
        // begin at the product key.
        return createRetrofit(builder, client, "https://enterpriseapi.gizwits.com/v1/products/");
    }

    @Singleton
    @Provides
    public ProductServer provideProductService(@ProductUrl Retrofit retrofit) {
        return retrofit.create(ProductServer.class);
    }

    /**
     * 集合相关
     */
    @Singleton
    @Provides
    @GroupUrl
    public Retrofit provideGroupRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        return createRetrofit(builder, client, "https://api.gizwits.com/");
    }

    @Singleton
    @Provides
    public GroupServer provideGroupService(@GroupUrl Retrofit retrofit) {
        return retrofit.create(GroupServer.class);
    }
}
