/*
 * Pairs a splash view with a presenter whose two argument-free calls drive a countdown and an
 * app-ID start, the latter reported back as a string-keyed map.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import java.util.Map;

public interface SplashContract {
    interface SplashViewv extends BaseContract.BaseView{
        void showCountDown();
        void showWithAppID(Map<String,Object> data);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getCountDown();
        void startWithAppID();
    }
}
