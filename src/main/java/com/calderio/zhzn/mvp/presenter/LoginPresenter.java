/*
 * Drives login through the Gizwits SDK singleton in two asynchronous steps: getLogin starts
 * userLogin, and getUserInfo fetches the profile for a token. Each request stores the credentials
 * in fields so the matching callback can hand them back to the view. getDidUserLogin reports
 * token, uid, name and password, and getDidGetUserInfo bundles the profile with the stored values
 * in a map. getUserPermission maps an account name to a permission code locally. Every callback
 * does nothing when no view is attached.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.utils.log.LogUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.module.main.LoginActivity;
import com.calderio.zhzn.mvp.contract.LoginContract;
import com.calderio.zhzn.network.helper.RetrofitHelper;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LoginPresenter extends BaseGizPresenter<LoginContract.LoginView> implements LoginContract.Presenter<LoginContract.LoginView> {
    /**
     * Written by getLogin and getUserInfo and read in the callbacks, so a later request overwrites
     * values that a pending callback will report.
     */
    private String username;
    private String password;
    private String uid;
    private String token;
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public LoginPresenter(RetrofitHelper retrofitHelper) {
        super();
        mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getLogin(String name, String pass, LoginActivity loginActivity) {
        username = name;
        password = pass;
        LogUtils.e("=======userLogin", "name=" + name);
        // The outcome arrives asynchronously in getDidUserLogin.
        GizWifiSDK.sharedInstance().userLogin(name, pass);
    }

    @Override
    public void getUserInfo(String uid, String token, String name, String pass, LoginActivity loginActivity) {
        this.username = name;
        this.password = pass;
        this.uid = uid;
        this.token = token;
        LogUtils.e("=======getUserInfo");
        // Only the token goes to the SDK; uid, name and password are kept for the map built in
        // getDidGetUserInfo.
        GizWifiSDK.sharedInstance().getUserInfo(token);
    }

    //用户登录回调
    @Override
    public void getDidUserLogin(GizWifiErrorCode result, String token, String uid) {
        LogUtils.e("====getDidUserLogin===GizWifiErrorCode==", result.getResult());
        if (mView == null) return;
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            mView.showLogin(TextUtils.showStr(token), TextUtils.showStr(uid), username,
                    password);
        } else {
            // On failure the raw SDK result code goes to the view.
            mView.showError(result.getResult());
        }
    }

    //获取用户信息回调
    @Override
    public void getDidGetUserInfo(GizWifiErrorCode result, GizUserInfo userInfo) {
        LogUtils.e("====getDidGetUserInfo===GizWifiErrorCode==", result.getResult());
        if (mView == null) return;
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            // The view reads these keys: userInfo, uid, token, name, pass and result.
            Map map = new HashMap();
            map.put("userInfo", userInfo);
            map.put("uid", uid);
            map.put("token", token);
            map.put("name", username);
            map.put("pass", password);
            map.put("result", result.getResult());
            mView.showLoginUserInfo(map);
        } else {
            mView.showError(result.getResult());
        }
    }

    /**
     * Four fixed account names get "10" and every other name gets "1"; for example "10000000002"
     * gives "10". The name must be non-null because equals is called on it.
     */
    @Override
    public void getUserPermission(String name) {
        if (mView == null) return;
        //holderId:10-》 操作和修改 按钮放开
        if (name.equals("10000000001") || name.equals("10000000002")
                || name.equals("10000000003")
                || name.equals("10000000004")) {
            mView.showUserPermission("10");
        } else {
            mView.showUserPermission("1");
        }
    }
}
