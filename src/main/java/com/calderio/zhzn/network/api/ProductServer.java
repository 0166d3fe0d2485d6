/*
 * Retrofit interface resolved against a base URL that already ends in v1/products/, so each path
 * starts with the product key. A token from accessToken is passed as the Authorization header to
 * the user and device searches, whose filters become query parameters.
 */
package com.calderio.zhzn.network.api;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ProductServer {

    /**
     * Sends JSON headers, not the application-ID header.
     */
    @POST("{product_key}/access_token")
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    Flowable<ResponseBody> accessToken(@Path("product_key") String product_key, @Body RequestBody body);

    @GET("{product_key}/users/search")
    Flowable<ResponseBody> getUserByAccount(@Path("product_key") String product_key, @QueryMap Map<String, Object> options, @Header("Authorization") String accesstoken);

    @GET("{product_key}/devices/search")
    Flowable<ResponseBody> searchDevice(@Path("product_key") String product_key, @QueryMap Map<String, Object> options, @Header("Authorization") String accesstoken);

}
