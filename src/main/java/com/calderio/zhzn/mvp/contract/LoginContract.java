/*
 * Pairs a login presenter, generic in T, with a view that receives login strings, a permission
 * string and a user info map.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.main.LoginActivity;

import java.util.Map;

public interface LoginContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getLogin(String phone, String password, LoginActivity activity);

        void getUserPermission(String uid);

        void getUserInfo(String uid, String token, String phone, String userId, LoginActivity activity);
    }

    interface LoginView extends BaseContract.BaseView {
        /**
         * Receives uid, token, auth and permission as four separate String parameters, so callers
         * must pass them in exactly this order.
         */
        void showLogin(String uid, String token, String auth, String permission);

        void showUserPermission(String data);

        void showLoginUserInfo(Map<String, Object> data);
    }
}
