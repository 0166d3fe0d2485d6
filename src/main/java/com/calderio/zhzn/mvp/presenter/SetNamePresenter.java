/*
 * Renames a device through the SDK's custom info call and reports the outcome to the view. Either
 * setCustomInfo overload stores the calling activity, and the SDK then answers in
 * getDidSetCustomInfo. On success that callback refreshes ModuleConstant's device data and shows
 * the result; on failure it turns the error code into a message using the stored activity.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.set.SetNameActivity;
import com.calderio.zhzn.mvp.contract.SetNameContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SetNamePresenter extends BaseGizPresenter<SetNameContract.SetNameViewv> implements
        SetNameContract.Presenter<SetNameContract.SetNameViewv> {

    /**
     * Set by each setCustomInfo call. Until then getDidSetCustomInfo ignores replies, because
     * building the error message needs it.
     */
    private SetNameActivity rxActivity;

    @Inject
    public SetNamePresenter() {
        super();
    }

    @Override
    public void setCustomInfo(String remark, String alias, GizWifiDevice device, SetNameActivity rxActivity) {
        this.rxActivity = rxActivity;
        device.setCustomInfo(remark, alias);
    }

    @Override
    public void setCustomInfo(String alias, GizWifiDevice device, SetNameActivity rxActivity) {
        this.rxActivity = rxActivity;
        // Passes the device's current remark back unchanged, so only the alias is replaced.
        device.setCustomInfo(device.getRemark(), alias);
    }

    @Override
    public void getDidSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {
        if (mView != null && rxActivity != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                // Called with no data map, only the renamed device.
                ModuleConstant.getDataFromReceiveDataMap(null, device);
                Map<String, Object> SetInformation = new HashMap<>();
                SetInformation.put("result", result.getResult());
                SetInformation.put("device", device);
                mView.showCustomInfo(SetInformation);
            } else {
                mView.showError(ErrorConstant.toastError(result.getResult(), rxActivity));
            }
        }
    }
}
