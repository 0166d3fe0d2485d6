/*
 * Serves the main device screen: it asks the Gizwits SDK for bound devices and device messages,
 * and turns the SDK callbacks into view calls. getDidDiscovered keeps only bound devices, pairs
 * each with the stored token, and opens the one whose did matches a saved push did. The
 * binding-user, unbind and subscription callbacks forward success data or the error code. Each
 * callback returns early when no view is attached, and where a super call comes first the base
 * handling runs before that check.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.module.main.MainActivity;
import com.calderio.zhzn.mvp.contract.MainContract;
import com.gizwits.gizwifisdk.api.GizDeviceSharing;
import com.gizwits.gizwifisdk.api.GizMessage;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizMessageType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MainPresenter extends BaseGizPresenter<MainContract.MainView> implements MainContract.Presenter<MainContract.MainView> {

    @Inject
    public MainPresenter() {
    }

    @Override
    public void sendCommand(String cmd, Object msg, GizWifiDevice device, MainActivity activity) {

    }

    /**
     * 从服务器中获取留言/通知
     */
    @Override
    public void getDidQueryMessageList(GizWifiErrorCode result, List<GizMessage> messageList) {
        // Base handling runs first, even when no view is attached.
        super.getDidQueryMessageList(result, messageList);
        if (mView == null) return;
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            mView.didQueryMessageList(messageList);
        } else {
            mView.showError(result.getResult());
        }
    }

    /**
     * 获取设备留言列表
     */
    @Override
    public void queryMessageList(String did, GizMessageType messageType, MainActivity mainActivity) {
        // Static sharing call; its answer arrives in getDidQueryMessageList.
        GizDeviceSharing.queryMessageList(did, messageType);
    }


    //用获取绑定的设备
    @Override
    public void getBoundDevices(String uid, String token) {
        // The result comes back through getDidDiscovered.
        GizWifiSDK.sharedInstance().getBoundDevices(uid, token);
    }

    @Override
    public void getDidDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {
        super.getDidDiscovered(result, deviceList);
        if (mView == null) return;
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            // The did saved for a pending push; when it is empty, no device is opened.
            String did = SPUtils.getInstance().getString("push_did");
            List<Map<String, Object>> devices = new ArrayList<>();
            for (int i = 0; i < deviceList.size(); i++) {
                // Unbound devices are left out of the list.
                if (deviceList.get(i).isBind()) {
                    Map map = new HashMap();
                    GizWifiDevice gizWifiDevice = deviceList.get(i);
                    map.put("GizWifiDevice", gizWifiDevice);
                    // The token is read from storage for each device, so every entry carries the
                    // currently stored token.
                    map.put("token", SPUtils.getInstance().getString("token"));
                    devices.add(map);
                    //判断 是否有 推送 设备
                    if (TextUtils.isNoEmpty(did) && gizWifiDevice.getDid().equals(did)) {
                        mView.pushIntent(gizWifiDevice);
                    }
                }
            }
            // Called even when no device is bound, and then with an empty list.
            mView.showBindingUsersList(devices);
        } else {
            mView.showError(result.getResult());
        }
    }

    @Override
    public void getDidGetBindingUsers(GizWifiErrorCode result, String did, List<GizUserInfo> users) {
        if (mView == null) return;
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            mView.showBindingUsers(did, users);
        } else if (result != GizWifiErrorCode.GIZ_OPENAPI_ONLY_OWNER_CAN_OPERATE) {
            mView.showError(result.getResult());
        }
    }

    @Override
    public void getDidUnbindDevice(GizWifiErrorCode result, String did) {
        if (mView == null) return;
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            // Success passes null, and the did is not forwarded.
            mView.showUnbindDevice(null);
        } else {
            mView.showError(result.getResult());
        }
    }

    @Override
    public void getDidSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
        super.getDidSetSubscribe(result, device, isSubscribed);
        if (mView == null) return;
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            // The view reads these keys: result, device and isSubscribed.
            Map map = new HashMap();
            map.put("result", result.getResult());
            map.put("device", device);
            map.put("isSubscribed", isSubscribed);
            mView.showSubscribe(map);
        } else {
            mView.showError(result.getResult());
        }
    }


}
