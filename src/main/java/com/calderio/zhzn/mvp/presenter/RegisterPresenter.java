/*
 * Drives the registration screen through the Gizwits SDK. It asks the SDK to send an SMS code and
 * to register an account. The SDK's asynchronous answers arrive through
 * getDidRequestSendPhoneSMSCode and getDidRegisterUser, which pack the success values into maps
 * for the view or pass on the error code. A 60-second countdown tied to the activity's lifecycle
 * updates the view once a second.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.module.user.RegisterActivity;
import com.calderio.zhzn.mvp.contract.RegisterContract;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class RegisterPresenter extends BaseGizPresenter<RegisterContract.RegisterView> implements
        RegisterContract.Presenter<RegisterContract.RegisterView> {

    @Inject
    public RegisterPresenter() {
    }

    @Override
    public void requestSendPhoneSMSCode(String phone, String country, RegisterActivity registerActivity) {
        // This only starts the request; the result arrives through getDidRequestSendPhoneSMSCode.
        GizWifiSDK.sharedInstance().requestSendPhoneSMSCode(phone, country);
    }

    @Override
    public void registerUser(String account, String pwd, String SMSCode, GizUserAccountType userAccountType, RegisterActivity registerActivity) {
        // The outcome, including the new uid and token on success, comes back through
        // getDidRegisterUser.
        GizWifiSDK.sharedInstance().registerUser(account, pwd, SMSCode, userAccountType);
    }

    @Override
    public void getDidRequestSendPhoneSMSCode(GizWifiErrorCode result, String token) {
        if (mView != null) {
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                // On success the view gets a map with the keys "token" and "result", where
                // "result" is the SDK's numeric result code.
                Map<String, Object> map = new HashMap<>();
                map.put("token", token);
                map.put("result", result.getResult());
                mView.showPhoneSMSCode(map);
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    @Override
    public void getDidRegisterUser(GizWifiErrorCode result, String obj1, String obj2) {
        if (mView != null) {
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                // obj1 is stored as "uid" and obj2 as "token", so the order in which the caller
                // passes the SDK's callback values decides which key each value lands under.
                Map<String, Object> map = new HashMap<>();
                map.put("token", obj2);
                map.put("uid", obj1);
                map.put("result", result.getResult());
                mView.registerUser(map);
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    @Override
    public void getCountDown(RegisterActivity activity) {
        final Long count = 60L;
        // This is the same 60 to 0 countdown as on the change-phone screen. bindToLifecycle also
        // ends the stream when the activity's lifecycle ends, so the ticks stop early if the
        // activity goes away before reaching 0.
        addSubscribe(Flowable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<Long>bindToLifecycle())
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
