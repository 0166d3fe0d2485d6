/*
 * Single GET to BusinessServlet, sending params as query d and the account as query sid.
 */
package com.calderio.zhzn.network.api;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.HTTP;
import retrofit2.http.Query;

public interface PermissionServer {

    @HTTP(method = "GET", path = "BusinessServlet")
    Flowable<ResponseBody> getLvByAccount(@Query("d") String params, @Query("sid") String account);

}
