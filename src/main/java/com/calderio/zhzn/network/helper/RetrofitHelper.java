/*
 * Turns plain arguments into the maps, headers and JSON bodies that the injected Retrofit service
 * interfaces expect, and returns each call's raw ResponseBody as an RxJava Flowable. Most
 * product-service calls read a token stored through SPUtils under "product_token" and send it with
 * a caller-supplied secret code. Group and account calls read the token stored under "token" and
 * put it, with an application id, into a header map. Each method reads its token when it is
 * called, so the matching value must already be stored before the request is built.
 */
package com.calderio.zhzn.network.helper;

import cn.invincible.rui.apputil.utils.storge.SPUtils;

import com.calderio.zhzn.network.api.GroupServer;
import com.calderio.zhzn.network.api.MapServer;
import com.calderio.zhzn.network.api.PermissionServer;
import com.calderio.zhzn.network.api.ProductServer;
import com.calderio.zhzn.network.api.UserServer;
import com.calderio.zhzn.util.net.HttpResponse;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrofitHelper {
    private final PermissionServer permissionServer;
    private final UserServer userServer;
    private final GroupServer groupServer;
    private final ProductServer productServer;
    private final MapServer mapServer;


    /**
     * The five service interfaces are kept in final fields for the helper's whole life, and no
     * method replaces them.
     */
    public RetrofitHelper(MapServer mapServer, PermissionServer permissionServer, ProductServer productServer,
                          GroupServer groupServer, UserServer userServer) {
        this.mapServer = mapServer;
        this.permissionServer = permissionServer;
        this.productServer = productServer;
        this.groupServer = groupServer;
        this.userServer = userServer;
    }


    /**
     * Wraps the account name in a one-entry map, passes it through HttpResponse.setMap, and names
     * the server-side operation with the fixed string "find.level.web".
     */
    public Flowable<ResponseBody> getLvByAccount(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        return permissionServer.getLvByAccount(HttpResponse.setMap(map), "find.level.web");
    }


    public Flowable<ResponseBody> getSearchUser(String name, String bodyKey, String orderKey, String likeKey, String titleName) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        return permissionServer.getLvByAccount(HttpResponse.setMap(map), "find.level.web");
    }

    /**
     * The three credentials go into a JSON body, while secret is passed to the service as a
     * separate argument.
     */
    public Flowable<ResponseBody> accessToken(String secret, String product_secret, String enterprise_id, String enterprise_secret) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_secret", product_secret);
            jsonObject.put("enterprise_id", enterprise_id);
            jsonObject.put("enterprise_secret", enterprise_secret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the JSON text with an application/json content type.
        RequestBody requestBodyJsonObj = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        return productServer.accessToken(secret, requestBodyJsonObj);
    }

    public Flowable<ResponseBody> getUserByAccount(String account, String secretcode) {
        String type;
        if (account.contains("@")) {
            type = "email";
        } else {
            type = "phone";
        }

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("val", account);
        // Only the first page is requested: at most 50 matches, skipping none.
        map.put("limit", 50);
        map.put("skip", 0);

        String secret = SPUtils.getInstance().getString("product_token");

        // The secret code, the query map and the stored product token are passed to the service
        // together.
        return productServer.getUserByAccount(secretcode, map, secret);
    }


    /**
     * Reuses the user-search endpoint with no type or val filter, so it pages through users ten at
     * a time.
     */
    public Flowable<ResponseBody> getUserList(String secretcode, int lastFetchedRowID) {
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 10);
        // lastFetchedRowID is sent as the skip count. The caller therefore passes how many rows it
        // already has, for example 20 after two pages, to get rows 21 to 30.
        map.put("skip", lastFetchedRowID);

        String secret = SPUtils.getInstance().getString("product_token");

        return productServer.getUserByAccount(secretcode, map, secret);
    }

    /**
     * Searches devices by uid using the given id and asks for the first 50 matches.
     */
    public Flowable<ResponseBody> searchDevice(String did, String secretcode) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "uid");
        map.put("val", did);
        map.put("limit", 50);
        map.put("skip", 0);

        String secret = SPUtils.getInstance().getString("product_token");

        return productServer.searchDevice(secretcode, map, secret);
    }

    /**
     * 创建分组
     */
    public Flowable<ResponseBody> createGroup(String group_name) {
        // The group methods below share one pattern: read the user token saved under "token", then
        // send it with the application id as request headers, separate from any body map.
        String token = SPUtils.getInstance().getString("token");

        Map<String, Object> headers = new HashMap<>();
        Map<String, Object> devicesBody = new HashMap<>();
        headers.put("X-Gizwits-Application-Id", "YOUR_APPLICATION_ID");
        headers.put("X-Gizwits-User-token", token);
        devicesBody.put("group_name", group_name);
        // The new group's name travels in the body map and the credentials in the header map.
        return groupServer.createGroup(headers, devicesBody);
    }

    /**
     * 获取分组列表
     */
    public Flowable<ResponseBody> getGroupList() {
        String token = SPUtils.getInstance().getString("token");
        Map<String, Object> headers = new HashMap<>();
        headers.put("X-Gizwits-Application-Id", "YOUR_APPLICATION_ID");
        headers.put("X-Gizwits-User-token", token);
        return groupServer.getGroup(headers);
    }

    /**
     * 删除分组
     */
    public Flowable<ResponseBody> deleteGroup(String group_id) {
        String token = SPUtils.getInstance().getString("token");
        Map<String, Object> headers = new HashMap<>();
        headers.put("X-Gizwits-Application-Id", "YOUR_APPLICATION_ID");
        headers.put("X-Gizwits-User-token", token);
        // Only the header map and the group id are passed to the service.
        return groupServer.deleteGroup(headers, group_id);
    }

    /**
     * 编辑分组
     */
    public Flowable<ResponseBody> putGroup(String group_id, String group_name) {
        String token = SPUtils.getInstance().getString("token");
        Map<String, Object> headers = new HashMap<>();
        Map<String, Object> devicesBody = new HashMap<>();
        headers.put("X-Gizwits-Application-Id", "YOUR_APPLICATION_ID");
        headers.put("X-Gizwits-User-token", token);
        devicesBody.put("group_name", group_name);
        // Renaming needs both the target group_id and the new name in the body.
        return groupServer.putGroup(headers, group_id, devicesBody);
    }

    /**
     * 查询分组下的设备列表
     */
    public Flowable<ResponseBody> queryGroupDevice(String group_id) {
        String token = SPUtils.getInstance().getString("token");
        Map<String, Object> headers = new HashMap<>();
        Map<String, Object> queryMap = new HashMap<String, Object>();
        headers.put("X-Gizwits-Application-Id", "YOUR_APPLICATION_ID");
        headers.put("X-Gizwits-User-token", token);
        return groupServer.getGroupDevices(headers, group_id);
    }

    /**
     * 给分组移除设备
     */
    public Flowable<ResponseBody> deleteDevices(String group_id, String[] dids) {
        String token = SPUtils.getInstance().getString("token");
        Map<String, Object> headers = new HashMap<>();
        Map<String, Object> devicesBody = new HashMap<>();
        headers.put("X-Gizwits-Application-Id", "YOUR_APPLICATION_ID");
        headers.put("X-Gizwits-User-token", token);
        // The whole dids array is put under one body key, so every listed device id goes in a
        // single request.
        devicesBody.put("dids", dids);
        return groupServer.deleteDevices(headers, group_id, devicesBody);
    }

    /**
     * 给分组添加设备
     *
     * @param dids 需要添加的设备列表
     */
    public Flowable<ResponseBody> addDevices(String group_id, String[] dids) {
        String token = SPUtils.getInstance().getString("token");
        Map<String, Object> headers = new HashMap<>();
        Map<String, Object> devicesBody = new HashMap<>();
        headers.put("X-Gizwits-Application-Id", "YOUR_APPLICATION_ID");
        headers.put("X-Gizwits-User-token", token);
        devicesBody.put("dids", dids);
        return groupServer.addDevices(headers, group_id, devicesBody);
    }

    public Flowable<ResponseBody> deleteAccount() {

        String token = SPUtils.getInstance().getString("token");

        Map<String, Object> headers = new HashMap<>();
        Map<String, Object> devicesBody = new HashMap<>();
        headers.put("X-Gizwits-Application-Id", "YOUR_APPLICATION_ID");
        headers.put("X-Gizwits-User-token", token);

        // Account deletion passes only the header map built from the stored token.
        return userServer.deleteAccount(headers);

    }

}
