/*
 * Connects the device-sharing screen to the Gizwits GizDeviceSharing API. The three request
 * methods pass a device id, sharing id or remark straight to static GizDeviceSharing calls and
 * return nothing. The getDid* handlers take results and forward them to the view in mView. Each
 * handler does nothing while mView is null. On GIZ_SDK_SUCCESS it sends the success data; on any
 * other code it passes that code's getResult() to showError.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.module.set.SetShareActivity;
import com.calderio.zhzn.mvp.contract.SetShareContract;
import com.gizwits.gizwifisdk.api.GizDeviceSharing;
import com.gizwits.gizwifisdk.api.GizDeviceSharingInfo;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SetSharePresenter extends BaseGizPresenter<SetShareContract.SetShareView> implements SetShareContract.Presenter<SetShareContract.SetShareView> {

    @Inject
    public SetSharePresenter() {

    }


    @Override
    public void getDeviceSharingInfos(String did, GizDeviceSharingType type, String productKey, SetShareActivity setShareActivity) {
        // Only starts the query and returns nothing, so any list has to come back through a result
        // handler such as getDidGetDeviceSharingInfos.
        GizDeviceSharing.getDeviceSharingInfos(did, type, productKey);
    }

    @Override
    public void revokeDeviceSharing(String did, int sharingID, SetShareActivity setShareActivity) {
        GizDeviceSharing.revokeDeviceSharing(did, sharingID);
    }

    @Override
    public void modifySharingInfo(String did, int sharingID, String remarkName, SetShareActivity setShareActivity) {
        GizDeviceSharing.modifySharingInfo(did, sharingID, remarkName);
    }

    @Override
    public void getDidGetDeviceSharingInfos(GizWifiErrorCode result, String did, List<GizDeviceSharingInfo> infoList) {
        if (mView != null) {
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                mView.showSharingInfoList(infoList);
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    /**
     * On success the view gets a two-entry map: "result" holds the success code's getResult() and
     * "sharingID" holds the share id from the result, so the view can match it to the share it
     * asked about.
     */
    @Override
    public void getDidRevokeDeviceSharing(GizWifiErrorCode result, int sharingID) {
        if (mView != null) {
            // A new map is built on every call, even on failure, but it reaches the view only on
            // success.
            Map<String, Object> hashMap = new HashMap<>();
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                hashMap.put("result", result.getResult());
                hashMap.put("sharingID", sharingID);
                mView.showRevokeDeviceSharing(hashMap);
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    /**
     * Uses the same map shape as the revoke handler, keyed "result" and "sharingID", but delivers
     * it through showModifySharingInfo instead.
     */
    @Override
    public void getDidModifySharingInfo(GizWifiErrorCode result, int sharingID) {
        if (mView != null) {
            Map<String, Object> hashMap = new HashMap<>();
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                hashMap.put("result", result.getResult());
                hashMap.put("sharingID", sharingID);
                mView.showModifySharingInfo(hashMap);
            } else {
                mView.showError(result.getResult());
            }
        }
    }


}
