/*
 * Builds encrypted request envelopes and reads replies that carry their result in a nested "biz"
 * object. setMap wraps request parameters in a fixed envelope and encrypts it with DES. ok, msg
 * and showData each read an already parsed reply: ok decides success from biz.returnCode, msg
 * extracts biz.msg, and showData extracts biz.data. JSON errors are logged and turned into false,
 * "" or null rather than thrown.
 */
package com.calderio.zhzn.util.net;

import com.calderio.zhzn.network.encrypt.DES;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {
    /**
     * For example, {"phone":"123"} becomes an envelope with the fixed fields below and
     * "biz":{"phone":"123"}, which is then DES-encrypted into the returned string.
     */
    public static String setMap(Map<String,Object> map){
        JSONObject data = new JSONObject();
        JSONObject Oauth = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry: map.entrySet()) {
                data.put(entry.getKey(),entry.getValue());
            }
            // The envelope fields are fixed values; only biz changes between requests.
            Oauth.put("bid","");
            Oauth.put("uid","");
            Oauth.put("cid","");
            Oauth.put("stat","0");
            Oauth.put("rmk","");
            Oauth.put("ver","1");
            Oauth.put("token","");
            Oauth.put("btype","1");
            Oauth.put("biz",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the envelope is still encrypted with the fields that were added before
        // the failure.
        return DES.encryptDES(Oauth.toString());
    }
    /*
     *
     * 请求返回最少有两层 biz  请求返回判断
     *
     * */
    public static boolean ok(JSONObject jsonObject){
        // jsonObject must not be null, since has is called on it directly.
        boolean ok = false;
        if(jsonObject.has("biz")){
            try {
                JSONObject job = jsonObject.getJSONObject("biz");
                // Success requires returnCode to read as the string "1"; any other value, or a
                // missing returnCode, gives false.
                if(job.has("returnCode") && job.getString("returnCode").equals("1")){
                    ok = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ok;
    }
    /*
     *
     *  返回报错消息提示
     *
     * */
    public static String msg(JSONObject jsonObject){
        String msg = "";
        try {
            // A missing biz or msg field leaves msg as "".
            msg = jsonObject.getJSONObject("biz").getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /*
     *  返回数据时获取 biz-》data
     *
     * */
    public static JSONObject showData(JSONObject jsonObject){
        JSONObject data = null;
        try {
            // Returns null when biz or biz.data is absent or not an object, so callers must check
            // for null.
            data = jsonObject.getJSONObject("biz").getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
