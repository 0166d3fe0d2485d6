/*
 * Has the same shape as LampContract, except that sendCommand also takes the calling
 * LimitActivity. The view receives device data as a string-keyed map.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.control.LimitActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Map;

public interface LimitContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void sendCommand(String key, Object object, GizWifiDevice device, LimitActivity activity);
    }

    interface LimitView extends BaseContract.BaseView {
        void showReceiveData(Map<String, Object> data);
    }
}
