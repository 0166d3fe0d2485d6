/*
 * Changes the user's password through the Gizwits SDK singleton and relays the outcome. Success
 * calls showchangeUserPassword with 0, and failure passes the SDK result code to showError;
 * nothing happens when no view is attached.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.module.message.ModifyPasswordActivity;
import com.calderio.zhzn.mvp.contract.ModifyPasswordContract;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import javax.inject.Inject;

public class ModifyPasswordPresenter extends BaseGizPresenter<ModifyPasswordContract.ModifyPasswordView> implements ModifyPasswordContract.Presenter<ModifyPasswordContract.ModifyPasswordView> {

    @Inject
    public ModifyPasswordPresenter() {
    }

    @Override
    public void changeUserPassword(String token, String oldPassword, String newPassword, ModifyPasswordActivity modifyPasswordActivity) {
        // The outcome arrives asynchronously in getDidChangeUserPassword.
        GizWifiSDK.sharedInstance().changeUserPassword(token, oldPassword, newPassword);
    }

    @Override
    public void getDidChangeUserPassword(GizWifiErrorCode result) {
        if (mView == null) return;
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            mView.showchangeUserPassword(0);
        } else {
            mView.showError(result.getResult());
        }
    }
}
