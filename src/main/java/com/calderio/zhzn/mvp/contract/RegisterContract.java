/*
 * Pairs a registration presenter, generic in T, with a view that receives a countdown value and
 * string-keyed result maps; every presenter request also takes the calling RegisterActivity.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.user.RegisterActivity;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

import java.util.Map;

public interface RegisterContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getCountDown(RegisterActivity activity);

        void requestSendPhoneSMSCode(String phone, String verifyCode, RegisterActivity activity);

        void registerUser(String phone, String passwd, String verifyCode, GizUserAccountType accountType, RegisterActivity activity);
    }

    interface RegisterView extends BaseContract.BaseView {
        void showPhoneSMSCode(Map<String, Object> data);

        void showCountDown(Long data);

        /**
         * Has the same name as the presenter's registerUser but sits on the view and takes a
         * result map instead of the form inputs.
         */
        void registerUser(Map<String, Object> data);
    }
}
