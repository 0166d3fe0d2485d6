/*
 * Network constants. GIZ_HEADERS joins the header name and value into one "name:value"
 * compile-time string, the form Retrofit's @Headers annotation requires.
 */
package com.calderio.zhzn.network.constants;

public interface Constants {
    String GIZ_OPENAPI_URL = "http://enterpriseapi.gizwits.com/";
    String X_GIZWITS_APPLICATION_ID = "YOUR_GIZWITS_APP_ID";
    String X_GIZWITS_HEADERS = "X-Gizwits-Application-Id";
    String GIZ_HEADERS = X_GIZWITS_HEADERS + ":" + X_GIZWITS_APPLICATION_ID;

    String AUTHORIZATION = "X-DROHOO-User-token";
}
