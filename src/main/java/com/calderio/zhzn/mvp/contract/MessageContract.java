/*
 * Pairs a presenter that takes a logout token and a token, plus an argument-free account deletion
 * request, with a view whose success callback carries no data.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

public interface MessageContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getMessage(String logoutToken,String token);

        void deleteAccount();
    }

    interface MessageView extends BaseContract.BaseView {
        void showDeleteAccountSuccess();
    }
}
