/*
 * Starts device onboarding through GizWifiSDK and drives a timed counter for the waiting screen.
 * setDeviceOnboarding passes the ssid, key, mode, timeout and agent types on, with the single
 * product key wrapped in a list. getDidSetDeviceOnboarding reports the outcome to mView.
 * getCountDown runs separately from the onboarding call and sends one value per second to
 * showCountDown, bound to the activity's lifecycle.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.module.config.SoftapCountDownActivity;
import com.calderio.zhzn.mvp.contract.SoftapCountDownContract;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SoftapCountDownPresenter extends BaseGizPresenter<SoftapCountDownContract.SoftapCountDownView> implements SoftapCountDownContract.Presenter<SoftapCountDownContract.SoftapCountDownView> {


    @Inject
    public SoftapCountDownPresenter() {

    }

    @Override
    public void setDeviceOnboarding(String ssid, String key, GizWifiConfigureMode mode, String productKey, int timeout, List<GizWifiGAgentType> types, SoftapCountDownActivity softapCountDownActivity) {
        List<String> productKeys = new ArrayList<>();
        // The SDK call takes a list of product keys, so the single key becomes a one-element list.
        productKeys.add(productKey);
        // Passes null in the second and fourth positions and true as the last argument.
        GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(ssid, null, key, null, mode, productKeys, timeout, types, true);
    }


    @Override
    public void getDidSetDeviceOnboarding(GizWifiErrorCode result, String did, String mac, String productKey) {
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                mView.showDeviceOnboarding(did, mac, productKey);
            } else if (GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING == result) {

            } else if (GizWifiErrorCode.GIZ_SDK_PARAM_INVALID == result) {

            } else {
                // Reached only for codes other than success, GIZ_SDK_DEVICE_CONFIG_IS_RUNNING and
                // GIZ_SDK_PARAM_INVALID; those two codes get no view call at all.
                mView.showError(result.getResult());
            }

        }
    }

    @Override
    public void getCountDown(SoftapCountDownActivity softapCountDownActivity) {
        Long count = 0L;
        //io.reactivex.Flowable;实现背压的反应流类型，使用1到多个项来表示动态计算的序列索引。
        //Flowable.interval(Interval)，它根据给定 period 返回无限使用Long值的 Flowable 。
        Flowable<Long> flowable = Flowable.interval(1, TimeUnit.SECONDS)
                //设置调度器,设置 subscribe() 订阅时所发生的线程。
                .subscribeOn(Schedulers.io())
                //设置调度器,执行在指定的线程指定的回调。
                .observeOn(AndroidSchedulers.mainThread())
                //绑定生命周期
                .compose(softapCountDownActivity.bindToLifecycle())
                //变换操作符 Map  Map操作符就是我们说的映射 Map 就是做转换的
                // 他的真正作用是在发送到消费者之前会去改变传输的内容值
                //该操作符能够对传输的内容值运用一些计算
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {

                        // count is always 0 here, so each tick passes through unchanged: 0, 1, 2
                        // and so on.
                        return count + aLong;
                    }
                });
        // With count at 0, l is 60.0 and a is 60 / 0.6 = 100.0, so take keeps 100 ticks: values 0
        // through 99, the last arriving about 100 seconds after subscribing.
        double l = 60L - count;
        Double a = Double.valueOf(l / 0.6);
        //take() 方法为截取方法。参数即为需要截取的事件的数量。
        addSubscribe(flowable.take(a.longValue())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long countDown) throws Exception {
                        mView.showCountDown(countDown);
                    }
                }));
    }
}
