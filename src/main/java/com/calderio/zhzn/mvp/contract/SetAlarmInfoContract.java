/*
 * Pairs an alarm setting presenter, generic in T, with a view that receives a double value.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

public interface SetAlarmInfoContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void sendCommand(String key, Object object , GizWifiDevice device);

        /**
         * Both alarm methods select by an int type; the setter also takes a command string.
         */
        void getAlarmTypeCommond(int type);

        void setAlarmTypeCommond(int type, String command);
    }

    interface SetAlarmInfoView extends BaseContract.BaseView {
        void showReceiveResrve1(double data);
    }
}
