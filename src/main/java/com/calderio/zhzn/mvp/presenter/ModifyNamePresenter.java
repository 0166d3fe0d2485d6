/*
 * Changes the user's profile through the Gizwits SDK and, once the SDK confirms, hands the same
 * GizUserInfo back to the view for saving. The profile waits in a field between the request and
 * getDidChangeUserInfo, so a second request before the first reply replaces it.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.module.message.ModifyNameActivity;
import com.calderio.zhzn.mvp.contract.ModifyNameContract;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import javax.inject.Inject;

public class ModifyNamePresenter extends BaseGizPresenter<ModifyNameContract.ModifyNameView> implements ModifyNameContract.Presenter<ModifyNameContract.ModifyNameView> {

    /**
     * The last profile sent; getDidChangeUserInfo returns it to the view on success.
     */
    private GizUserInfo additionalInfo;

    @Inject
    public ModifyNamePresenter() {
    }

    @Override
    public void getChangeGizUserInfoName(String token, String oldPassword, String newPassword, GizUserAccountType
            accountType, GizUserInfo userInfo, ModifyNameActivity changeNameActivity) {
        this.additionalInfo = userInfo;
        GizWifiSDK.sharedInstance().changeUserInfo(token, oldPassword, newPassword, accountType, userInfo);
    }

    @Override
    public void getDidChangeUserInfo(GizWifiErrorCode result) {
        if (mView == null) return;
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            mView.saveGizUserInfo(additionalInfo);
        } else {
            mView.showError(result.getResult());
        }
    }
}
