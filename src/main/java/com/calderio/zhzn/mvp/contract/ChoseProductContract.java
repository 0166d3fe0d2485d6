/*
 * Pairs a presenter that requests a token from a product key, uid, user token and product secret
 * with a view that receives the token together with its product key.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

public interface ChoseProductContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void accessToken(String productKey, String uid, String token, String productSecret);
    }

    interface ChoseProductView extends BaseContract.BaseView {
        void showProductToken(String token, String productKey);
    }
}
