/*
 * Declares the same presenter and view shapes as CirculationContract, with the activity parameter
 * typed as DelayTaskActivity.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.task.DelayTaskActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Map;

public interface DelayTaskContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * Carries one key and one Object value per call, and this interface has no overload that
         * takes several values at once.
         */
        void sendCommand(String key, Object object, GizWifiDevice device, DelayTaskActivity activity);
    }

    interface DelayTaskView extends BaseContract.BaseView {
        void showReceiveData(Map<String, Object> data);
    }
}
