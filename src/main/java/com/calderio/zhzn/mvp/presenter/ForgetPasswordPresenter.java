/*
 * Runs the forgot-password flow. It asks the Gizwits SDK to text a verification code, resets the
 * password with that code, passes both SDK results to the view, and drives a 60-second resend
 * countdown. requestSendPhoneSMSCode and resetPassword return at once. Their outcomes arrive later
 * in getDidRequestSendPhoneSMSCode and getDidChangeUserPassword.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.utils.log.LogUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.module.user.ForgetPasswordActivity;
import com.calderio.zhzn.mvp.contract.ForgetPasswordContract;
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

public class ForgetPasswordPresenter extends BaseGizPresenter<ForgetPasswordContract.ForgetPasswordView> implements ForgetPasswordContract.Presenter<ForgetPasswordContract.ForgetPasswordView> {

    @Inject
    public ForgetPasswordPresenter() {

    }

    @Override
    public void requestSendPhoneSMSCode(String phone, String countryCode, ForgetPasswordActivity activity) {
        GizWifiSDK.sharedInstance().requestSendPhoneSMSCode(phone, countryCode);
    }

    @Override
    public void resetPassword(String phone, String password, String code, GizUserAccountType type, ForgetPasswordActivity activity) {
        // The SDK takes the code before the new password, so the arguments are reordered from this
        // method's own parameter order.
        GizWifiSDK.sharedInstance().resetPassword(phone, code, password, type);
    }

    @Override
    public void getDidRequestSendPhoneSMSCode(GizWifiErrorCode result, String token) {
        if (mView != null) {
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                // On success the view gets a map with the result value and the SDK token; on
                // failure it gets only the result value through showError.
                Map<String, Object> map = new HashMap<>();
                map.put("result", result.getResult());
                map.put("token", token);
                mView.showPhoneSMSCode(map);
            } else {
                mView.showError(result.getResult());
            }

        }
    }

    @Override
    public void getDidChangeUserPassword(GizWifiErrorCode result) {
        if (mView != null) {
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                // The success map holds only the result value. A failure is logged twice before
                // being shown.
                Map<String, Object> map = new HashMap<>();
                map.put("result", result.getResult());
                mView.showChangeUserPassword(map);
            } else {
                LogUtils.e("error", result.toString());
                LogUtils.e("error", "getDidChangeUserPassword");
                mView.showError(result.getResult());
            }
        }
    }

    @Override
    public void getCountDown(ForgetPasswordActivity activity) {

        // Emits 60, 59, down to 0, one second apart. interval yields 0, 1, 2 and so on, map turns
        // each n into 60 - n, and take(61) stops after 0. The first value comes one second after
        // subscribing, and the activity lifecycle binding ends the countdown early if the screen
        // closes.
        final Long count = 60L;
        addSubscribe(Flowable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle()).map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return count - aLong;
                    }
                }).take(count + 1).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // This runs on the main thread because observeOn comes before the
                        // subscriber.
                        mView.showCountDown(aLong);
                    }
                }));
    }

}
