/*
 * Pairs a phone number change presenter, generic in T, with a view that receives a countdown
 * value, a Boolean result for the SMS code request and a GizUserInfo to save.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.message.ModifyTelActivity;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

public interface ModifyTelContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * Takes no activity, unlike getPhoneSMSCode and getChangeGizUserInfoName in the same
         * interface.
         */
        void getCountDown();

        void getPhoneSMSCode(String OldPhone, String Token,ModifyTelActivity mModifyTelActivity);

        void getChangeGizUserInfoName(String userId, String userToken, String newPhone, GizUserAccountType mPhone, GizUserInfo gizUserInfo, ModifyTelActivity activity);
    }

    interface ModifyTelView extends BaseContract.BaseView {
        void showCountDown(Long data);

        void showPhoneSMSCode(Boolean data);
        void saveGizUserInfo(GizUserInfo gizUserInfo);
    }
}
