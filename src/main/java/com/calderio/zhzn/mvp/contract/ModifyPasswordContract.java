/*
 * Pairs a password change presenter with a view that receives an Integer result.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.message.ModifyPasswordActivity;

public interface ModifyPasswordContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * The new password comes first, then the old password, then the token; both passwords are
         * Strings, so swapping them still compiles.
         */
        void changeUserPassword(String newPassword, String oldPassword, String token,ModifyPasswordActivity activity);
    }

    interface ModifyPasswordView extends BaseContract.BaseView {
        void showchangeUserPassword(Integer o);
    }
}
