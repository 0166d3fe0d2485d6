/*
 * Writes single commands to a Gizwits device and runs a one-second tick for the switch button
 * fragment. sendCommand wraps one key and a non-null value in a map and writes it with the fixed
 * argument 5. interval sends a growing count to the view's showInterval on the main thread until
 * the fragment's lifecycle binding stops it.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;

import com.calderio.zhzn.module.switchs.SwitchButtonFragment;
import com.calderio.zhzn.mvp.contract.SingeSwitchContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SingeSwitchPresenter extends BaseRxPresenter<SingeSwitchContract.SingeSwitchView> implements SingeSwitchContract.Presenter<SingeSwitchContract.SingeSwitchView> {

    @Inject
    public SingeSwitchPresenter() {

    }

    @Override
    public void sendCommand(String key, Object value, GizWifiDevice gizWifiDevice) {
        // Skipping null avoids the NullPointerException that ConcurrentHashMap throws on null
        // values.
        if (value != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(key, value);
            gizWifiDevice.write(hashMap, 5);
        }
    }

    @Override
    public void interval(SwitchButtonFragment switchButtonFragment) {
        // The first tick arrives after one second with value 0, and one more follows each second.
        addSubscribe(Flowable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(switchButtonFragment.bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mView.showInterval(aLong);
                    }
                }));
    }
}
