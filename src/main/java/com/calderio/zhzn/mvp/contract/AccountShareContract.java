/*
 * Pairs a presenter interface, generic in T, with a view interface: the presenter's one request
 * takes the sharing inputs plus the calling AccountShareActivity, and the view accepts the outcome
 * as a string-keyed map.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.set.AccountShareActivity;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingWay;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

import java.util.Map;

public interface AccountShareContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void sharingDevice(String token, String sharedGroup, GizDeviceSharingWay way, String userAccount, GizUserAccountType accountType, AccountShareActivity activity);
    }

    interface AccountShareView extends BaseContract.BaseView {
        void showSharingDevice(Map<String, Object> data);
    }
}
