/*
 * Pairs a name change presenter, generic in T, with a view that receives a GizUserInfo to save.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.message.ModifyNameActivity;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

public interface ModifyNameContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * Takes the user id and token, the name string, the account type, a GizUserInfo and the
         * calling ModifyNameActivity in one call.
         */
        void getChangeGizUserInfoName(String userId, String userToken, String OldName, GizUserAccountType accountType, GizUserInfo gizUserInfo,ModifyNameActivity activity);
    }

    interface ModifyNameView extends BaseContract.BaseView {
        void saveGizUserInfo(GizUserInfo gizUserInfo);
    }
}
