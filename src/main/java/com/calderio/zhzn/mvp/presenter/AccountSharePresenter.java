/*
 * Starts device sharing through the Gizwits SDK and turns a sharing result into a view update.
 * sharingDevice only hands the request to the SDK's static sharing call and returns nothing.
 * getDidSharingDevice is the separate path: it takes a result code, device id, sharing id and QR
 * image, and either packs them for the view or reports the error code.
 */
package com.calderio.zhzn.mvp.presenter;

import android.graphics.Bitmap;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.module.set.AccountShareActivity;
import com.calderio.zhzn.mvp.contract.AccountShareContract;
import com.gizwits.gizwifisdk.api.GizDeviceSharing;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingWay;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AccountSharePresenter extends BaseGizPresenter<AccountShareContract.AccountShareView>
        implements AccountShareContract.Presenter<AccountShareContract.AccountShareView> {

    @Inject
    public AccountSharePresenter() {
    }

    @Override
    public void sharingDevice(String productKey, String mDid, GizDeviceSharingWay
            sharingWay, String sharingUserAccount, GizUserAccountType userAccountType, AccountShareActivity activity) {
        GizDeviceSharing.sharingDevice(productKey, mDid, sharingWay, sharingUserAccount, userAccountType);
    }

    @Override
    public void getDidSharingDevice(GizWifiErrorCode result, String deviceID, int sharingID, Bitmap QRCodeImage) {

        // A result that arrives while no view is attached is dropped, and neither success nor
        // error is shown.
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                // The view gets the four values under these fixed string keys, so renaming a key
                // changes what showSharingDevice finds.
                Map<String, Object> map = new HashMap<>();
                map.put("result", result.getResult());
                map.put("deviceID", deviceID);
                map.put("sharingID", sharingID);
                map.put("QRCodeImage", QRCodeImage);
                mView.showSharingDevice(map);
            } else {
                mView.showError(result.getResult());
            }
        }
    }

}
