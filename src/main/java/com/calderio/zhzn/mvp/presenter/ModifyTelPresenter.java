/*
 * Drives the change-phone screen through the Gizwits SDK. It starts two SDK requests: sending an
 * SMS code and changing the user's info. The SDK's answers arrive later through the two getDid
 * methods, which pass success or the error code to the view. The GizUserInfo sent with a change
 * request is kept, so the success callback can hand that same object to the view for saving; a
 * change request must therefore come before its callback. A separate 60-second countdown stream
 * updates the view once a second.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.module.message.ModifyTelActivity;
import com.calderio.zhzn.mvp.contract.ModifyTelContract;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ModifyTelPresenter extends BaseGizPresenter<ModifyTelContract.ModifyTelView> implements
        ModifyTelContract.Presenter<ModifyTelContract.ModifyTelView> {
    /**
     * User info from the latest change request, read only when the change callback reports
     * success; a second request made before the first callback arrives replaces it.
     */
    private GizUserInfo additionalInfo;

    @Inject
    public ModifyTelPresenter() {
    }

    @Override
    public void getPhoneSMSCode(String token, String phone, ModifyTelActivity registerActivity) {
        // This only starts the request; the outcome comes back through
        // getDidRequestSendPhoneSMSCode.
        GizWifiSDK.sharedInstance().requestSendPhoneSMSCode(token, phone);
    }

    @Override
    public void getChangeGizUserInfoName(String uid, String token, String currentPhone, GizUserAccountType type, GizUserInfo userInfo, ModifyTelActivity activity) {
        additionalInfo = userInfo;
        GizWifiSDK.sharedInstance().changeUserInfo(uid, token, currentPhone, type, userInfo);
    }


    @Override
    public void getDidRequestSendPhoneSMSCode(GizWifiErrorCode result, String token) {
        // The view may already be detached when the SDK calls back, and in that case the result is
        // dropped.
        if (mView != null) {
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                mView.showPhoneSMSCode(true);
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    @Override
    public void getDidChangeUserInfo(GizWifiErrorCode result) {
        if (mView != null) {
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                mView.saveGizUserInfo(additionalInfo);
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    @Override
    public void getCountDown() {
        final Long count = 60L;
        // interval emits 0, 1, 2 and so on once a second, and the map turns tick n into 60 - n.
        // take(61) ends the stream after the value 0, so the view shows 60, 59, and so on down to
        // 0 over about 61 seconds.
        addSubscribe(Flowable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return count - aLong;
                    }
                })
                .take(count + 1)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long s) throws Exception {
                        mView.showCountDown(s);
                    }
                }));
    }
}
