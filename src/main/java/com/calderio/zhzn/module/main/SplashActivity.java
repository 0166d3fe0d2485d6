/*
 * Decides where the app goes after launch. The stored "agreement" flag must be true, set by
 * confirming the agreement dialog, before SplashPresenter.startWithAppID starts the SDK. Then
 * whichever comes first, the showWithAppID callback or a 5-second timeout, opens the guide on the
 * first run or the login screen afterwards. The "agreement" and "show_guide" flags in SPUtils
 * carry these choices across launches, and the stored language is applied during widget setup.
 */
package com.calderio.zhzn.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.invincible.rui.apputil.base.activity.BaseActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RestartUtils;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.statusbar.RxBarTool;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.module.user.AgreementActivity;
import com.calderio.zhzn.mvp.contract.SplashContract;
import com.calderio.zhzn.mvp.presenter.SplashPresenter;
import com.calderio.zhzn.util.dialog.AgreementDialog;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.calderio.zhzn.util.language.LanguageUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.SplashViewv {

    private boolean isStart = false;

    private final Handler mTimeoutHandler = new Handler();

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initTopCreate() {
        RestartUtils.getInstance().setAppStatus(2);
        super.initTopCreate();
        // When the launch only brought an existing task to the front, this screen finishes at once
        // and skips the status-bar setup below.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        RxBarTool.hideStatusBar(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setLanguage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // toAgreement opens its page without finishing this screen, so onStart runs again on
        // return and shows the dialog again until it is confirmed or dismissed.
        if (SPUtils.getInstance().getBoolean("agreement",false)) {
            startGizSdk();
        }else {
            initAgreement();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart starts the SDK and the timeout again when this screen becomes visible.
        mTimeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts the SDK only if WRITE_EXTERNAL_STORAGE is already granted or every requested
     * permission is granted after an explaining dialog. A partial grant only shows a toast, a
     * permanent denial opens the system permission page, and cancelling shows a refusal toast.
     */
    private void Permissions(){
        if (XXPermissions.isGranted(this,"android.permission.WRITE_EXTERNAL_STORAGE")){
            startGizSdk();
        }else {
            String title = getString(R.string.permission_title);
            String content = getString(R.string.permission_WRITE_EXTERNAL_STORAGE);
            DialogLoding.CustomDialog(mContext, title, content, new CustomDialog.CustomDialogConfirmListener() {
                @Override
                public void onConfirm() {
                    XXPermissions.with(mContext)
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (!all) {
                                        ToastUtils.showLongToast("获取部分权限成功，但部分权限未正常授予");
                                        return;
                                    }
                                    startGizSdk();
                                    ToastUtils.showLongToast("获取权限成功");
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                    if (never) {
                                        ToastUtils.showLongToast("被永久拒绝授权，请手动授予权限");
                                        //如果是被拒绝就跳转到系统权限页面让用户去手动开启
                                        XXPermissions.startPermissionActivity((Context) mContext, permissions);
                                    } else {
                                        ToastUtils.showLongToast("获取权限失败");
                                    }
                                }
                            });
                }

                @Override
                public void onCancel() {
                    ToastUtils.showLongToast(R.string.toast_permission_refuse);
                }
            });
        }
    }

    @Override
    public void showCountDown() {
        // Routes like showWithAppID but without the isStart guard: show_guide defaults to true, so
        // the first run opens the guide and later runs open login, and the flag is written false
        // in both branches.
        if (SPUtils.getInstance().getBoolean("show_guide",true)){
            toGuide();
            SPUtils.getInstance().putBoolean("show_guide",false);
        }else {
            toLogin();
            SPUtils.getInstance().putBoolean("show_guide",false);
        }
    }

    @Override
    public void showError(int error) {
        ToastUtils.showToast(ErrorConstant.toastError(error,mContext));
    }

    @Override
    public void showWithAppID(Map<String, Object> map) {
        // isStart lets only the first of the SDK callback and the timeout navigate. If the SDK
        // answers at 1.2 s, isStart turns true and navigation happens; the timeout at 5 s then
        // does nothing. The map is never read, so the timeout can pass null.
        if (!isStart){
            isStart=true;
            if (SPUtils.getInstance().getBoolean("show_guide",true)){
                toGuide();
                SPUtils.getInstance().putBoolean("show_guide",false);
            }else {
                toLogin();
                SPUtils.getInstance().putBoolean("show_guide",false);
            }
        }
    }

    private void startGizSdk(){
        // Reset on each start so that a run started by a later onStart can navigate again.
        isStart=false;
        mPresenter.startWithAppID();
        // 超时后不再等待SDK回调，直接进入下一页
        mTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showWithAppID(null);
            }
        },5000);
    }

    private void setLanguage(){
        // Matches by suffix: "zh" with "CN" gives simplified Chinese, "zh" with "TW" traditional
        // Chinese, and "en" US English; any other pair leaves the locale as it is.
        String lan = SPUtils.getInstance().getString("language", "");
        String cou = SPUtils.getInstance().getString("country", "");
        if (lan.endsWith("zh")) {
            if (cou.endsWith("CN")) {
                LanguageUtil.changeAppLanguage(mContext, Locale.SIMPLIFIED_CHINESE);
            } else if (cou.endsWith("TW")) {
                LanguageUtil.changeAppLanguage(mContext, Locale.TRADITIONAL_CHINESE);
            }
        } else if (lan.endsWith("en")) {
            LanguageUtil.changeAppLanguage(mContext, Locale.US);
        }
    }

    private boolean initAgreement(){
        // Returns the stored flag and shows the dialog only while it is false. Confirming stores
        // true and starts the SDK, the content link opens the agreement page, and dismissing
        // finishes the splash.
        boolean isAA = SPUtils.getInstance().getBoolean("agreement",false);
        if (!isAA) {
            DialogLoding.AgreementDialog(mContext, new AgreementDialog.AgreementDialogListener() {
                @Override
                public void onConfirm() {
                    SPUtils.getInstance().putBoolean("agreement", true);
                    startGizSdk();
                }

                @Override
                public void onContent() {
                    toAgreement();
                }

                @Override
                public void onDismiss() {
                    tofinish();
                }
            });
        }
        return isAA;
    }

    public void toLogin() {
        // toLogin and toGuide finish the splash, so back from those screens does not return here;
        // toAgreement leaves it underneath.
        RxActivityTool.skipActivityAndFinish(this, LoginActivity.class);
    }

    public void toAgreement() {
        RxActivityTool.skipActivity(this, AgreementActivity.class);
    }

    public void toGuide() {
        RxActivityTool.skipActivityAndFinish(this, GuideActivity.class);
    }

    private void tofinish() {
        finish();
    }

    private void ladData() {
    }

    @Override
    public void complete() {

    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

}
