/*
 * Pairs a presenter that sends one key-value command and requests the alarm list with a view that
 * receives that list as string-keyed maps.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.List;
import java.util.Map;

public interface SetAlarmListContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void sendCommand(String key, Object object, GizWifiDevice device);

        void getAlarmList();
    }

    interface SetAlarmListView extends BaseContract.BaseView {
        void showReceiveData(List<Map<String, Object>> data);
    }
}
