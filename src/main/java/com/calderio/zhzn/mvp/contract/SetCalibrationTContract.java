/*
 * Declares the view and presenter for three-phase calibration. The presenter writes commands to a
 * GizWifiDevice, and the view receives the parsed values together with one state per value.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

/**
 * Three-phase calibration: 22 values, per phase A, B, C and in total, and the state of each.
 */
public interface SetCalibrationTContract {

    /**
     * Shares its nested name with the views of the other calibration contracts, so callers name it
     * through SetCalibrationTContract.
     */
    interface SetCalibrationView extends BaseContract.BaseView {
        /**
         * The 22 values are u_A..u_C and i_A..i_C (six, with no total), then p, pt, λ and e each
         * as A, B, C and total (sixteen). The 22 states follow in exactly the same order, each
         * marked by its _t suffix.
         */
        void showReceiveData(double u_A, double u_B, double u_C, double i_A, double i_B, double i_C, double p_A,
                             double p_B, double p_C, double p_t, double pt_A, double pt_B, double pt_C, double pt_t,
                             double λ_A, double λ_B, double λ_C, double λ_t, double e_A, double e_B, double e_C,
                             double e_t,
                             int u_A_t, int u_B_t, int u_C_t, int i_A_t, int i_B_t, int i_C_t, int p_A_t, int p_B_t,
                             int p_C_t, int p_t_t, int pt_A_t, int pt_B_t, int pt_C_t, int pt_t_t, int λ_A_t,
                             int λ_B_t, int λ_C_t, int λ_t_t, int e_A_t, int e_B_t, int e_C_t, int e_t_t);
    }

    /**
     * For sendCommandData, edittextN and cbN belong together by index, from 0 to 21, in the same
     * order as the values and states of showReceiveData.
     */
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice);

        /**
         * Packs the 22 typed values and their 22 states into one calibration command.
         */
        void sendCommandData(String edittext0, String edittext1, String edittext2, String edittext3, String edittext4,
                             String edittext5, String edittext6, String edittext7, String edittext8, String edittext9,
                             String edittext10, String edittext11, String edittext12, String edittext13,
                             String edittext14, String edittext15, String edittext16, String edittext17,
                             String edittext18, String edittext19, String edittext20, String edittext21,
                             int cb0, int cb1, int cb2, int cb3, int cb4, int cb5, int cb6, int cb7, int cb8, int cb9,
                             int cb10, int cb11, int cb12, int cb13, int cb14, int cb15, int cb16, int cb17, int cb18,
                             int cb19, int cb20, int cb21);
    }
}
