package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

/**
 * Energy calibration. The view has the same nested name as in SetCalibrationContract, so it must
 * be referred to through this outer contract.
 */
public interface SetCalibrationEContract {

    interface SetCalibrationView extends BaseContract.BaseView {
        /**
         * There are 22 values and then 22 states. They are passed by position only, so callers and
         * the view must agree on the order.
         */
        void showReceiveData(double value1, double value2, double value3, double value4, double value5,
                             double value6, double value7, double value8, double value9, double value10,
                             double value11, double value12, double value13, double value14, double value15,
                             double value16, double value17, double value18, double value19, double value20,
                             double value21, double value22, int state1, int state2, int state3, int state4,
                             int state5, int state6, int state7, int state8, int state9, int state10, int state11,
                             int state12, int state13, int state14, int state15, int state16, int state17,
                             int state18, int state19, int state20, int state21, int state22);
    }

    /**
     * This is named Presenter, the same as the other calibration contracts, so qualify it with
     * SetCalibrationEContract.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice);

        /**
         * Sends the calibration energy typed by the user.
         */
        void sendCommandData(String value);
    }
}
