/*
 * Pairs a binding presenter, generic in T, with a view that takes binding outcomes as a
 * string-keyed map.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.cap.AirlinkCapActivity;

import java.util.Map;

public interface AirlinkCapContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void bindDeviceByQRCode(String uid, String token, String qrcode);

        /**
         * Unlike bindDeviceByQRCode, this request takes the device id, passcode and alias
         * directly, plus the calling AirlinkCapActivity.
         */
        void bindDevice(String uid, String token, String did, String passcode, String deviceAlias, AirlinkCapActivity activity);
    }

    interface AirlinkCapView extends BaseContract.BaseView {
        void showBindDevice(Map<String, Object> data);
    }
}
