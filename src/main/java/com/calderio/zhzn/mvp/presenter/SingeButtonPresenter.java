/*
 * Writes single key/value commands to a Gizwits device and drives a once-per-second tick for two
 * button fragments. sendCommand skips null values and otherwise writes a one-entry map. The two
 * interval overloads build the same timer stream and differ only in which fragment's lifecycle
 * ends it. Each tick reaches the view's showInterval on the main thread.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;

import com.calderio.zhzn.module.control.SingeButtonFragment;
import com.calderio.zhzn.module.switchs.SwitchButtonIIFragment;
import com.calderio.zhzn.mvp.contract.SingeButtonContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SingeButtonPresenter extends BaseRxPresenter<SingeButtonContract.SingeButtonView> implements SingeButtonContract.Presenter<SingeButtonContract.SingeButtonView> {

    @Inject
    public SingeButtonPresenter() {

    }


    @Override
    public void sendCommand(String key, Object value, GizWifiDevice gizWifiDevice) {
        // ConcurrentHashMap throws on a null value, so this check turns a missing value into no
        // write.
        if (value != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(key, value);
            gizWifiDevice.write(hashMap, 5);
        }
    }


    @Override
    public void interval(SingeButtonFragment singeButtonFragment) {
        // Waits 1000 ms, then emits 0, 1, 2 and so on every 1000 ms; the count keeps growing until
        // the fragment's lifecycle binding ends the stream.
        addSubscribe(Flowable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(singeButtonFragment.bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mView.showInterval(aLong);
                    }
                }));
    }

    @Override
    public void interval(SwitchButtonIIFragment switchButtonIIFragment) {

        // Same stream as the SingeButtonFragment overload, bound to this fragment's lifecycle
        // instead.
        addSubscribe(Flowable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(switchButtonIIFragment.bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mView.showInterval(aLong);
                    }
                }));
    }
}
