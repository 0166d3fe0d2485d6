/*
 * Scans a QR code and routes the decoded text by its content. A product_key/did/passcode payload
 * binds the device through the presenter. A key= payload stores the device type and moves on to
 * Wi-Fi setup. Text containing http is opened with an ACTION_VIEW intent, and anything else goes
 * to the presenter as a raw QR bind. The presenter reports back through showBindDevice or the
 * showError overloads, which close the loading dialog opened while binding.
 */
package com.calderio.zhzn.module.cap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.invincible.rui.apputil.base.activity.BaserCaptureActivity;
import cn.invincible.rui.apputil.utils.log.LogUtils;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.module.config.AirlinkReadyActivity;
import com.calderio.zhzn.module.config.WorkWifiActivity;
import com.calderio.zhzn.mvp.contract.AirlinkCapContract;
import com.calderio.zhzn.mvp.presenter.AirlinkCapPresenter;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.google.zxing.BarcodeFormat;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.Map;

/**
 * Airlink扫描二维码界面
 * <p>
 * 二维码:
 * <p>
 * product_key=$product_key$&did=$did$&passcode=$passcode$
 * <p>
 * type=$type$&code=$code$
 * <p>
 * key=$key$
 */

public class AirlinkCapActivity extends BaserCaptureActivity<AirlinkCapPresenter> implements AirlinkCapContract.AirlinkCapView {

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public void showBindDevice(Map<String, Object> deviceInfo) {
        // On a successful bind, the loading dialog shown in handleDecode is closed, a toast
        // confirms the bind, and the scan screen finishes.
        DialogLoding.cancel();
        ToastUtils.showToast(R.string.bind_success);
        tofinish();

    }

    @Override
    public void showError(String error) {
        DialogLoding.cancel();
        ToastUtils.showToast(error);
    }

    @Override
    public void showError(int status) {
        DialogLoding.cancel();
        // A numeric status is turned into a readable message by ErrorConstant.toastError before it
        // is toasted.
        ToastUtils.showToast(ErrorConstant.toastError(status, mContext));
    }

    @Override
    protected void handleDecode(String result, BarcodeFormat barcodeFormat) {
        LogUtils.e(result);
        // Branch order matters: a full device payload also contains "key=" inside "product_key=",
        // so it must be tested before the key= branch. Each branch checks only for substrings, not
        // for a URL structure.
        if (result.contains("product_key=") && result.contains("did=") && result.contains("passcode=")) {
            String productKey = getParamFomeUrl(result, "product_key");
            String did = getParamFomeUrl(result, "did");
            String passcode = getParamFomeUrl(result, "passcode");
            // Binds with the stored uid and token plus the scanned did and passcode; the result
            // arrives in showBindDevice or showError.
            mPresenter.bindDevice(SPUtils.getInstance().getString("uid"), SPUtils.getInstance().getString("token"), did, passcode, null, this);
            // The loading dialog opens after the request is issued and is cancelled by whichever
            // callback method answers.
            DialogLoding.showRxDialogShapeLoading(this);
        } else if (result.contains("type=") && result.contains("code=")) {
            String code = result.split("&")[1].split("=")[1];
        } else if (result.contains("key=")) {
            // The trimmed key is stored under "device_type", which AirlinkCountDownActivity later
            // compares with the onboarded device's product key.
            String key = getParamFomeUrl(result, "key").trim();
            LogUtils.e(key);
            SPUtils.getInstance().putString("device_type", key);
            toWorkWifi();
        } else if (result.contains("http")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(result);
            intent.setData(content_url);
            startActivity(intent);
        } else {
            // As a fallback, the whole decoded string is sent unchanged as a QR-code bind request.
            mPresenter.bindDeviceByQRCode(SPUtils.getInstance().getString("uid"), SPUtils.getInstance().getString("token"), result);
        }

    }

    /**
     * Returns the value after "name=" up to the next '&' or the end of the string. For
     * "product_key=ab&did=cd&passcode=ef" and "did": "did=" is at 15, so start is 19, subUrl is
     * "cd&passcode=ef", end is 2, and "cd" is returned. Callers check with contains first, so the
     * name is present.
     */
    private String getParamFomeUrl(String url, String paramName) {
        int start = url.indexOf(paramName + "=") + paramName.length() + 1;
        String subUrl = url.substring(start);
        int end = subUrl.indexOf("&");
        if (end != -1)
            return subUrl.substring(0, end);
        else
            return subUrl;
    }

    private void toWorkWifi() {
        // Moves on to WorkWifiActivity through RxActivityTool.skipActivityAndFinish.
        RxActivityTool.skipActivityAndFinish(this, WorkWifiActivity.class);
    }

    private void tofinish() {
        finish();
    }

    /**
     * Goes on to AirlinkReadyActivity only when fine location is granted. Without it, an
     * explanation dialog comes first, and the permission is requested only after the user
     * confirms.
     */
    public void toAirlinkReady() {
        if (XXPermissions.isGranted(AirlinkCapActivity.this, "android.permission.ACCESS_FINE_LOCATION")) {
            RxActivityTool.skipActivityAndFinish(mContext, AirlinkReadyActivity.class);
        } else {
            String title = getString(R.string.permission_title);
            String message = getString(R.string.permission_ACCESS_FINE_LOCATION);
            DialogLoding.CustomDialog(mContext, title, message, new CustomDialog.CustomDialogConfirmListener() {
                @Override
                public void onConfirm() {
                    XXPermissions.with(mContext)
                            .permission("android.permission.ACCESS_FINE_LOCATION")
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    // A partial grant counts as failure: the user is told, and the
                                    // screen stays where it is.
                                    if (!all) {
                                        ToastUtils.showLongToast("获取部分权限成功，但部分权限未正常授予");
                                        return;
                                    }
                                    RxActivityTool.skipActivityAndFinish(mContext, AirlinkReadyActivity.class);
                                    ToastUtils.showLongToast("获取权限成功");
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                    // When the denial is permanent the request cannot be shown
                                    // again, so the app's permission settings page is opened
                                    // instead.
                                    if (never) {
                                        ToastUtils.showLongToast("被永久拒绝授权，请手动授予权限");
                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.startPermissionActivity((Context) mContext, permissions);
                                    } else {
                                        ToastUtils.showLongToast("获取权限失败");
                                    }
                                }
                            });
                }

                @Override
                public void onCancel() {
                    // Dismissing the explanation dialog skips the request and only shows a refusal
                    // toast.
                    ToastUtils.showLongToast(R.string.toast_permission_refuse);
                }
            });
        }

    }

}
