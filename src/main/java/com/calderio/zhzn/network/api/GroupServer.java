/*
 * Retrofit interface for group operations, bound in ApiModule to its own Retrofit instance. Apart
 * from the token call, every method takes the request headers as a map built by the caller. Each
 * returns an RxJava Flowable of the raw response body, and the caller parses the JSON. Groups are
 * handled under app/group, and their device lists under app/group/{id}/devices.
 */
package com.calderio.zhzn.network.api;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import static com.calderio.zhzn.network.constants.Constants.GIZ_HEADERS;

/**
 * A list of all the URL requests
 */
public interface GroupServer {

    /**
     * Returns a Call, not a Flowable, so the caller must execute or enqueue it. The path carries
     * its own v1/products prefix because this interface's base URL is the bare host.
     */
    @POST("v1/products/{product_key}/access_token")
    @Headers(GIZ_HEADERS)
    Call<ResponseBody> accessToken(@Path("product_key") String product_key, @Body RequestBody body);

    /**
     * 搜索集合
     */
    @GET("app/group")
    Flowable<ResponseBody> getGroup(@HeaderMap Map<String, Object> headerMap);

    /**
     * 创建集合
     */
    @POST("app/group")
    Flowable<ResponseBody> createGroup(@HeaderMap Map<String, Object> headerMap, @Body Map<String, Object> body);

    /**
     * 更新集合
     */
    @PUT("app/group/{id}")
    Flowable<ResponseBody> putGroup(@HeaderMap Map<String, Object> headerMap, @Path("id") String id, @Body Map<String, Object> body);

    /**
     * 删除集合
     */
    @DELETE("app/group/{id}")
    Flowable<ResponseBody> deleteGroup(@HeaderMap Map<String, Object> headerMap, @Path("id") String id);

    /**
     * 获取集合所有设备
     */
    @GET("app/group/{id}/devices")
    Flowable<ResponseBody> getGroupDevices(@HeaderMap Map<String, Object> headerMap, @Path("id") String id);

    /**
     * 新增集合设备
     */
    @POST("app/group/{id}/devices")
    Flowable<ResponseBody> addDevices(@HeaderMap Map<String, Object> headerMap, @Path("id") String id, @Body Map<String, Object> body);

    /**
     * 删除集合设备
     */
    @HTTP(method = "DELETE", path = "app/group/{id}/devices", hasBody = true)
    Flowable<ResponseBody> deleteDevices(@HeaderMap Map<String, Object> headerMap, @Path("id") String id, @Body Map<String, Object> body);
}
