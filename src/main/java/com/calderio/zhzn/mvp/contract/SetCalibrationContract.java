package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

/**
 * Calibration of the single and dual channel meters. The factors arrive either as the
 * calibration data point (eleven values and their eleven states) or as a binary packet (four of
 * each).
 */
public interface SetCalibrationContract {

    interface SetCalibrationView extends BaseContract.BaseView {
        /**
         * Parameter order is u, then i, p, pf, q and e of P1, then of P2. The eleven states follow
         * in the same order.
         */
        void showReceiveData(double u, double i_P1, double p_P1, double pf_P1, double q_P1, double e_P1, double i_P2,
                             double p_P2, double pf_P2, double q_P2, double e_P2, int utype, int i_P1type, int p_P1type,
                             int pf_P1type, int q_P1type, int e_P1type, int i_P2type, int p_P2type, int pf_P2type,
                             int q_P2type, int e_P2type);

        /**
         * The binary packet has only voltage, and current, power and energy of P1. Their states
         * follow in the same order.
         */
        void showReceiveBinary(double u, double i_P1, double p_P1, double e_P1, int utype, int i_P1type, int p_P1type,
                               int e_P1type);
    }

    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice);
    }
}
