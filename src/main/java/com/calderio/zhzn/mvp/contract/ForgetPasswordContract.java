/*
 * Pairs a password reset presenter, generic in T, with a view that receives a countdown value and
 * two string-keyed result maps; each presenter request also takes the calling
 * ForgetPasswordActivity.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.user.ForgetPasswordActivity;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

import java.util.Map;

public interface ForgetPasswordContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getCountDown(ForgetPasswordActivity activity);

        void requestSendPhoneSMSCode(String phone, String verifyCode, ForgetPasswordActivity activity);

        /**
         * Takes the phone, the verification code, the new password and a GizUserAccountType, so
         * the caller chooses the account kind.
         */
        void resetPassword(String phone, String verifyCode, String password, GizUserAccountType accountType, ForgetPasswordActivity activity);
    }

    interface ForgetPasswordView extends BaseContract.BaseView {
        void showPhoneSMSCode(Map<String, Object> data);

        void showCountDown(Long aLong);

        void showChangeUserPassword(Map<String, Object> data);
    }
}
