/*
 * Gets an enterprise access token for a product key from the Gizwits enterprise API and caches it
 * in SPUtils preferences under the product key plus "_token". getToken reads that cache and,
 * depending on its contents, either returns part of it or calls CallToken for a fresh token.
 * CallToken lazily builds an EnterpriseServer through getGizwitsApi and getGizRetrofit, sends the
 * enterprise and product secrets as JSON, and waits for the reply. Because that request blocks,
 * getToken must run off the Android main thread.
 */
package com.calderio.zhzn.util.gizwits;

import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.calderio.zhzn.di.constant.DeployConstant;
import com.calderio.zhzn.network.api.EnterpriseServer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EnterpriseUtil {

    /**
     * Shared by every Retrofit that getGizRetrofit builds, so all token requests use the same
     * connection pool and the same 30-second timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
            .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(30, TimeUnit.SECONDS)//设置写入超时时间
            .build();
    /*
     * 以 product_key + "_token" 缓存 token，缓存无效时重新获取 token
     * */

    public static String getToken(String product_key){
        // Stays empty when no token can be obtained, so callers receive "" and never null.
        String token = "";
        String oldToken = SPUtils.getInstance().getString(product_key+ "_token");
        try {
            if (TextUtils.isEmpty(oldToken)) {
                JSONObject tocen = CallToken(product_key);
                if (tocen != null) {
                    token = tocen.getString("token");
                    SPUtils.getInstance().putString(product_key + "_token",
                            token + "_" + tocen.getString("token"));
                }
            }else {
                // A cached value is read as two parts joined by "_"; a value without that
                // separator is not used and a fresh token is requested instead.
                if (oldToken.contains("_")) {
                    String[] oldtokes = oldToken.split("_");
                    long nowTime = TimeUtils.getTimeFormatLong() - 1000;
                    if (nowTime > Long.parseLong(oldtokes[1])) {
                        token = oldtokes[0];
                    }else {
                        JSONObject tocen = CallToken(product_key);
                        if (tocen != null) {
                            token = tocen.getString("token");
                            SPUtils.getInstance().putString(product_key + "_token", token + "_" + tocen.getString("token"));
                        }
                    }
                } else {
                    JSONObject tocen = CallToken(product_key);
                    if (tocen != null) {
                        token = tocen.getString("token");
                        SPUtils.getInstance().putString(product_key + "_token", token + "_" + tocen.getString("token"));
                    }
                }
            }

        } catch (JSONException e) {
            // A JSON error is only logged, and the method returns whatever token was assigned
            // before it, usually "".
            e.printStackTrace();
        }
        return token;
    }

    /**
     * Created by CallToken on its first call and reused by later calls.
     */
    private static EnterpriseServer enterpriseServer;
    private static JSONObject CallToken(String product_key) throws JSONException {
        if(enterpriseServer == null){
            enterpriseServer = getGizwitsApi();
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("enterprise_id", "YOUR_ENTERPRISE_ID"); // 请填入自己的企业 id 在企业管理后台上查看
        jsonObject.put("enterprise_secret", "YOUR_ENTERPRISE_SECRET"); // 请填入自己的企业密钥在企业管理后台上查看
        // The product secret is looked up by product key in DeployConstant.KEY_SECRET_MAP, so each
        // key passed to getToken needs an entry there.
        jsonObject.put("product_secret", DeployConstant.KEY_SECRET_MAP.get(product_key));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        // The HTTP method and path for accessToken are declared on the EnterpriseServer interface;
        // only the product key and the JSON body are supplied here.
        Call<ResponseBody> call = enterpriseServer.accessToken(product_key, body);
        JSONObject json = null;

        try {
            // Synchronous execute blocks the calling thread until the reply arrives or the
            // 30-second timeouts expire.
            Response<ResponseBody> responseBodyResponse = call.execute();

            // Only a successful response with a body is parsed; any other status leaves json null,
            // which getToken treats as a failure.
            if (responseBodyResponse.isSuccessful() && responseBodyResponse.body() != null) {
                json = new JSONObject(new String(responseBodyResponse.body().bytes()));
                // A reply without a "token" field is discarded too, so a non-null result always
                // holds a token.
                if (!json.has("token")) {
                    json = null;
                }
            }

        } catch (IOException e) {
            // Network failures are logged and also produce null.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Builds a new Retrofit on every call and adds no converter factory, so EnterpriseServer
     * methods work with raw RequestBody and ResponseBody types.
     */
    public static Retrofit getGizRetrofit() {
        return new Retrofit.Builder()
                .baseUrl("https://enterpriseapi.gizwits.com/")
                .client(client)
                .build();
    }

    /**
     * Each call creates a new proxy; CallToken keeps one in enterpriseServer to avoid rebuilding
     * it.
     */
    public static EnterpriseServer getGizwitsApi() {
        return getGizRetrofit().create(EnterpriseServer.class);
    }

}
