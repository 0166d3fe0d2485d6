/*
 * Replacement for the private cn.invincible.rui library: holds the app's one OkHttpClient. When the
 * system property SERVER_PROPERTY names a host:port, every request goes there instead, keeping its
 * path and query (a test or try points the app's HTTP servers at a stand-in on this machine).
 */
package cn.invincible.rui.apputil.network.helper;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpHelper {

    public static final String SERVER_PROPERTY = "apputil.server";

    private static OkHttpHelper sInstance;

    private final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(chain -> {
                Request request = chain.request();
                String server = System.getProperty(SERVER_PROPERTY);
                if (server != null) {
                    HttpUrl to = HttpUrl.parse("http://" + server + "/");
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme("http").host(to.host()).port(to.port()).build()).build();
                }
                return chain.proceed(request);
            })
            .build();

    private OkHttpHelper() {
    }

    public static synchronized OkHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpHelper();
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
