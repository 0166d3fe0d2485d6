/*
 * Retrofit interface with a single call: it POSTs the given body to the access-token path of a
 * product key, sending the application-ID header fixed in Constants.
 */
package com.calderio.zhzn.network.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import static com.calderio.zhzn.network.constants.Constants.GIZ_HEADERS;

public interface EnterpriseServer {

    @POST("v1/products/{product_key}/access_token")
    @Headers(GIZ_HEADERS)
    Call<ResponseBody> accessToken(@Path("product_key") String product_key, @Body RequestBody body);
}
