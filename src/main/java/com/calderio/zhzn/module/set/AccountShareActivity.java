/*
 * Lets the user share the current device with another account, or get a QR code for it, and shows
 * how the request went. initToolbarWight sets up the status bar, toolbar, views and click streams.
 * Both buttons send mPresenter.sharingDevice with the stored "token" and the device's did, and
 * pass this activity in. The presenter then answers through showSharingDevice or one of the
 * showError methods. A loading dialog is opened before each request, and every one of those
 * callbacks cancels it. onResume closes the screen whenever the presenter holds no device.
 */
package com.calderio.zhzn.module.set;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.AccountShareContract;
import com.calderio.zhzn.mvp.presenter.AccountSharePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingWay;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Shares the current device with another account, by its phone number or email, or through a QR
 * code that the other user scans.
 */
public class AccountShareActivity extends BaseToolbarActivity<AccountSharePresenter> implements AccountShareContract.AccountShareView {

    /**
     * Read only by shareToAccount, which trims it before use.
     */
    private EditText et_account;
    private Button btn_share;
    private Button btn_qrcode;
    /**
     * Hidden in initWight and shown only when a share reply carries a QR bitmap.
     */
    private ImageView iv_qrcode;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_account_share;
    }

    @Override
    protected void initToolbarWight() {
        // Uses cyht_main_color, the same color as the toolbar background set below, so the status
        // bar and toolbar look like one band.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        // Must run before initClicks, because the click streams are built on btn_share and
        // btn_qrcode, which are only looked up here.
        initWight();
        initClicks();
    }

    private void initToolbar() {
        // mBack is set to true here, which picks the back selector as the navigation icon below.
        mBack = true;
        mToolbarCentre.setTitle(R.string.account_share_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {
        et_account = findViewById(R.id.account_share_et_account);
        btn_share = findViewById(R.id.account_share_btn_share);
        btn_qrcode = findViewById(R.id.account_share_btn_qrcode);
        iv_qrcode = findViewById(R.id.account_share_iv_qrcode);
        // The QR image stays hidden until a QR share succeeds.
        gone(iv_qrcode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing can be shared without a device.
        if (mPresenter.getDevice() == null) {
            finish();
        }
    }

    private void initClicks() {
        // throttleFirst lets the first tap through and drops further taps for 3 seconds, so a
        // double tap sends one request. bindToLifecycle ends the stream with the activity.
        RxView.clicks(btn_share).throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        shareToAccount();
                    }
                });
        RxView.clicks(btn_qrcode).throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        DialogLoding.showRxDialogShapeLoading(mContext);
                        // A QR share has no target account, so the account and its type are passed
                        // as null. The bitmap comes back in showSharingDevice under "QRCodeImage".
                        mPresenter.sharingDevice(SPUtils.getInstance().getString("token"), mPresenter.getDevice().getDid(),
                                GizDeviceSharingWay.GizDeviceSharingByQRCode, null, null, AccountShareActivity.this);
                    }
                });
    }

    /**
     * An account with "@" is taken as an email, any other as a phone number.
     */
    private void shareToAccount() {
        // Trimming makes input of only spaces count as empty, so it gets the hint toast and
        // nothing is sent.
        String account = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(R.string.account_share_hint);
            return;
        }
        // For example, "12345" has no "@" and is sent as GizUserPhone, while any text containing
        // "@" goes as GizUserEmail, with no further format check.
        GizUserAccountType type = account.contains("@") ? GizUserAccountType.GizUserEmail : GizUserAccountType.GizUserPhone;
        // The dialog is shown only after the input is checked, so empty input never leaves a
        // spinner open.
        DialogLoding.showRxDialogShapeLoading(mContext);
        mPresenter.sharingDevice(SPUtils.getInstance().getString("token"), mPresenter.getDevice().getDid(),
                GizDeviceSharingWay.GizDeviceSharingByNormal, account, type, this);
    }

    /**
     * A QR share shows the code to scan; an account share is done, and the share list shows it.
     */
    @Override
    public void showSharingDevice(Map<String, Object> data) {
        // Cancelled first, so the spinner closes whichever branch follows.
        DialogLoding.cancel();
        // A missing key gives null here, which leads to the account-share branch that closes the
        // screen.
        Bitmap qrCode = (Bitmap) data.get("QRCodeImage");
        if (qrCode != null) {
            iv_qrcode.setImageBitmap(qrCode);
            visible(iv_qrcode);
            ToastUtils.showToast(R.string.account_share_qrcode_tip);
        } else {
            ToastUtils.showToast(R.string.account_share_success);
            finish();
        }
    }

    @Override
    public void showError(String msg) {
        DialogLoding.cancel();
        // The dialog is still cancelled when the message is empty, but no toast is shown.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void showError(int errorCode) {
        DialogLoding.cancel();
        // ErrorConstant turns the SDK code into text. When that text is empty, only the dialog
        // closes.
        String error = ErrorConstant.toastError(errorCode, mContext);
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showToast(error);
        }
    }
}
