/*
 * Manages the list of device shares for the message screen through GizDeviceSharing, plus a
 * delayed refresh. getShareList and acceptDeviceSharing pass their arguments to static
 * GizDeviceSharing calls. The getDid* handlers deliver results to mView when it is set and send
 * failures to showError as the error's getResult() code. getOnRefresh schedules one showRefresh
 * call five seconds later, bound to the activity's lifecycle.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.module.message.SharListActivity;
import com.calderio.zhzn.mvp.contract.SharListContract;
import com.gizwits.gizwifisdk.api.GizDeviceSharing;
import com.gizwits.gizwifisdk.api.GizDeviceSharingInfo;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SharListPresenter extends BaseGizPresenter<SharListContract.SharListView> implements SharListContract.Presenter<SharListContract.SharListView> {

    @Inject
    public SharListPresenter() {

    }


    @Override
    public void getShareList(String did, GizDeviceSharingType type, String productKey, SharListActivity sharListActivity) {
        GizDeviceSharing.getDeviceSharingInfos(did, type, productKey);
    }

    @Override
    public void acceptDeviceSharing(String did, int sharingID, boolean isAccepted, SharListActivity sharListActivity) {
            GizDeviceSharing.acceptDeviceSharing(did, sharingID, isAccepted);
    }

    @Override
    public void getDidAcceptDeviceSharing(GizWifiErrorCode result, int sharingID) {
        if (mView != null) {
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                // The view always receives 0 here, whatever sharingID the result carried.
                mView.acceptDeviceSharing(0);
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    /**
     * Same success and failure split as the accept handler; the list passes to the view unchanged.
     */
    @Override
    public void getDidGetDeviceSharingInfos(GizWifiErrorCode result, String did, List<GizDeviceSharingInfo> infoList) {
        if (mView != null) {
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                mView.showSharingInfoList(infoList);
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    /**
     * Observable.timer emits one value after 5 seconds and completes, so each call yields at most
     * one showRefresh; repeated calls each schedule their own.
     */
    @Override
    public void getOnRefresh(SharListActivity sharListActivity) {
        //调度器制定一个任务在哪个线程中执行，
        //Schedulers.io();I/O操作(读写文件、读写数据库、网络信息交互等)所使用
        addSubscribe(Observable.timer(5, TimeUnit.SECONDS)
                //设置调度器,设置 subscribe() 订阅时所发生的线程。
                .subscribeOn(Schedulers.io())
                //设置调度器,执行在指定的线程指定的回调。
                .observeOn(AndroidSchedulers.mainThread())
                //绑定生命周期
                .compose(sharListActivity.bindToLifecycle())
                //Consumer,使用一个参数计算没有返回值的回调。
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aLong) throws Exception {
                        // Runs on the main thread because of observeOn; the emitted value is
                        // ignored.
                        mView.showRefresh();
                    }
                }));
    }
}
