/*
 * Pairs the main screen presenter, generic in T, with a view that receives message lists, binding
 * users, subscription, unbinding and device data results, and a GizWifiDevice through pushIntent.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.main.MainActivity;
import com.gizwits.gizwifisdk.api.GizMessage;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizMessageType;

import java.util.List;
import java.util.Map;

public interface MainContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {

        void queryMessageList(String uid, GizMessageType type, MainActivity activity);

        void getBoundDevices(String uid, String token);

        /**
         * Takes the calling MainActivity in addition to the key, the value and the device.
         */
        void sendCommand(String key, Object data, GizWifiDevice device, MainActivity activity);
    }

    interface MainView extends BaseContract.BaseView {
        void didQueryMessageList(List<GizMessage> result);

        /**
         * Takes a did with its GizUserInfo list, while showBindingUsersList takes a list of
         * string-keyed maps, so binding users reach the view in two shapes.
         */
        void showBindingUsers(String did, List<GizUserInfo> users);

        void showBindingUsersList(List<Map<String, Object>> users);

        void showSubscribe(Map<String, Object> data);

        void showUnbindDevice(Map<String, Object> data);

        void showReceiveData(Map<String, Object> data);
        void pushIntent(GizWifiDevice product);
    }
}
