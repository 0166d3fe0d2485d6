/*
 * Starts device onboarding through the GizWifiSDK singleton, reports the outcome to the view, and
 * runs a once-per-second countdown on the view. The onboarding result and the countdown are not
 * linked in this class. The countdown ends after a fixed number of ticks, or when the activity's
 * lifecycle binding ends it.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.module.config.BleLinkCountDownActivity;
import com.calderio.zhzn.mvp.contract.BlelinkCountDownContract;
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

public class BlelinkCountDownPresenter extends BaseGizPresenter<BlelinkCountDownContract.BlelinkCountDownView>
        implements BlelinkCountDownContract.Presenter<BlelinkCountDownContract.BlelinkCountDownView> {

    private String ssid;

    private String key;

    private List<GizWifiGAgentType> modeDataList;

    private GizWifiConfigureMode mode;

    private int timeout;

    private String softAPSSIDPrefix;

    @Inject
    public BlelinkCountDownPresenter() {
    }

    @Override
    public void setDeviceOnboarding(String ssid, String password, GizWifiConfigureMode mode, String key
            , int timeout, List<GizWifiGAgentType> modeDataList, BleLinkCountDownActivity activity) {
        // The SDK call takes a list here, so the single key is wrapped in a one-element list.
        List<String> list = new ArrayList<>();
        list.add(key);
        GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(ssid, null
                , password, null, mode, list, timeout, modeDataList, true);
    }

    @Override
    public void getDidSetDeviceOnboarding(GizWifiErrorCode result, String mac, String did, String productKey) {

        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                mView.showDeviceOnboarding(mac, did, productKey);

            } else if (GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING != result && GizWifiErrorCode.GIZ_SDK_PARAM_INVALID != result) {
                mView.showError(result.getResult());
            }
        }
    }

    @Override
    public void getCountDown(BleLinkCountDownActivity activity) {
        long count = 0;
        // Emits 0, 1, 2 and so on, one value per second starting one second after subscription.
        // Values are delivered on the main thread, and the stream is bound to the activity
        // lifecycle.
        Flowable<Long> counter = Flowable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // count is 0 and effectively final, so each tick passes through unchanged.
                        // A different start value would shift both the shown numbers and the take
                        // limit below.
                        return count + aLong;
                    }
                });
        // With count at 0 the limit is (long)(60 * 5/3) = 100 ticks, so showCountDown receives 0
        // through 99 and the stream then completes.
        addSubscribe(counter.take((long) ((60 - count) * (5d / 3))).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                mView.showCountDown(aLong);
            }
        }));
    }
}
