/*
 * Binds a device to a user account through the GizWifiSDK singleton, either by device id and
 * product key or by a QR string, and passes bind results to the view. Each result hook calls its
 * superclass version first and then stops if no view is attached. On success, both hooks send the
 * view a map with the same two keys, so the view cannot tell which hook produced it.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.module.cap.AirlinkCapActivity;
import com.calderio.zhzn.mvp.contract.AirlinkCapContract;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class AirlinkCapPresenter extends BaseGizPresenter<AirlinkCapContract.AirlinkCapView>
        implements AirlinkCapContract.Presenter<AirlinkCapContract.AirlinkCapView> {

    @Inject
    public AirlinkCapPresenter() {
    }

    @Override
    public void bindDevice(String uid, String token, String did, String productKey, String devName
            , AirlinkCapActivity activity) {
        GizWifiSDK.sharedInstance().bindDevice(uid, token, did, productKey, devName);
    }

    @Override
    public void bindDeviceByQRCode(String uid, String token, String qr) {
        GizWifiSDK.sharedInstance().bindDeviceByQRCode(uid, token, qr, false);
    }

    @Override
    public void getDidBindDevice(GizWifiErrorCode result, String did) {
        // The superclass handler runs before the view check, so it still runs when no view is
        // attached.
        super.getDidBindDevice(result, did);
        if (mView == null) {
            return;
        }

        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            Map<String, Object> map = new HashMap<>();
            map.put("result", result.getResult());
            map.put("did", did);
            mView.showBindDevice(map);

        } else {
            mView.showError(result.getResult());
        }
    }

    @Override
    public void getOldDidBindDevice(int error, String errorMessage, String did) {
        super.getOldDidBindDevice(error, errorMessage, did);
        if (mView == null) {
            return;
        }

        // This hook gets a raw int, so it is compared with the integer code of GIZ_SDK_SUCCESS.
        // Any other value goes to showError unchanged.
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS.getResult() == error) {
            Map<String, Object> map = new HashMap<>();
            map.put("result", error);
            map.put("did", did);
            mView.showBindDevice(map);

        } else {
            mView.showError(error);
        }
    }


}
