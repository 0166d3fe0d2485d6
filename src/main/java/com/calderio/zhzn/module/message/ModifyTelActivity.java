/*
 * Runs a change-phone-number screen in two steps. The user requests an SMS code for the typed
 * number, then submits the number and the code so the presenter can change the account's
 * phone-based user name using Gizwits SDK types. Both buttons feed throttled reactive streams that
 * clicks sets up after the toolbar is styled. The presenter answers through showPhoneSMSCode,
 * which on success starts a countdown that showCountDown draws on the code button, and through
 * saveGizUserInfo or showError. On success the cached "userInfo", and sometimes the cached
 * "account", are replaced before the screen closes.
 */
package com.calderio.zhzn.module.message;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.ModifyTelContract;
import com.calderio.zhzn.mvp.presenter.ModifyTelPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ModifyTelActivity extends BaseToolbarActivity<ModifyTelPresenter> implements ModifyTelContract.ModifyTelView {

    /**
     * Phone number field; unlike the password screen, its text is used untrimmed.
     */
    @BindView(R.id.tel_et_phone)
    EditText tel_et_phone;
    @BindView(R.id.tel_et_code)
    EditText tel_et_code;
    /**
     * Code button; during the countdown it is disabled and its label shows the remaining count.
     */
    @BindView(R.id.tel_btn_code)
    Button tel_btn_code;
    @BindView(R.id.tel_btn_confirm)
    Button tel_btn_confirm;

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_tel;
    }

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        //设置状态环颜色
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        //初始化标题栏
        initToolbar();
        //初始化界面
        initWight();
        //点击事件
        clicks();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.tel_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.white));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {

    }

    private void clicks() {
        //获取验证码
        RxView.clicks(tel_btn_code).throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //电话号码
                        String phoneE = tel_et_phone.getText().toString();
                        if (isPhone(phoneE)){
                            //获取验证码
                            DialogLoding.showRxDialogShapeLoading(mContext);
                            // Passes this activity, which implements showPhoneSMSCode and
                            // showError below.
                            mPresenter.getPhoneSMSCode("YOUR_GIZWITS_APP_ID",phoneE,ModifyTelActivity.this);
                        }
                    }
                });
        //提交
        RxView.clicks(tel_btn_confirm).throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String phoneE = tel_et_phone.getText().toString();
                        String codeE = tel_et_code.getText().toString();
                        if (isConfirm(codeE,phoneE)){
                            DialogLoding.showRxDialogShapeLoading(mContext);
                            // Uses the phone account type with the new number as the user name;
                            // the cached user info with the new number is what a success saves.
                            GizUserInfo userInfo = SPUtils.getInstance().getObject("userInfo", GizUserInfo.class);
                            userInfo.setPhone(phoneE);
                            mPresenter.getChangeGizUserInfoName(SPUtils.getInstance().getString("token"),
                                    phoneE,
                                    codeE, GizUserAccountType.GizUserPhone,userInfo,ModifyTelActivity.this);
                        }
                    }
                });
    }

    //确认修改
    private boolean isConfirm(String codeE, String phoneE) {
        boolean isConfirm=false;
        if (TextUtils.isEmpty(codeE)){
            ToastUtils.showToast(R.string.toast_code_empty);
        }else if (codeE.length()!=6){
            ToastUtils.showToast(R.string.toast_code_error);
        }else if (TextUtils.isEmpty(phoneE)){
            ToastUtils.showToast(R.string.toast_name_empty);
        }else {
            isConfirm=true;
        }
        return isConfirm;
    }

    //电话号码认证
    private boolean isPhone(String phoneE) {
        boolean isPhone=false;
        if (TextUtils.isEmpty(phoneE)){
            ToastUtils.showToast(R.string.toast_name_empty);
        }else {
            isPhone=true;
        }
        return isPhone;
    }

    /*******************************Presenter回调**********************************/
    @Override
    public void showPhoneSMSCode(Boolean aBoolean) {
        DialogLoding.cancel();
        // The countdown starts only after a successful send, so the button stays enabled when the
        // send fails.
        if (aBoolean){
            ToastUtils.showToast(R.string.send_successful);
            //倒计时
            interval();
        }else {
            ToastUtils.showToast(R.string.send_failed);
        }
    }

    @Override
    public void saveGizUserInfo(GizUserInfo gizUserInfo) {
        DialogLoding.cancel();
        // A null result counts as failure, and the screen stays open so the user can try again.
        if (gizUserInfo==null){
            ToastUtils.showToast(R.string.reset_failed);
        }else {
            ToastUtils.showToast(R.string.reset_successful);
            // A login name that was the old phone becomes the new one; the returned user info
            // replaces the cached "userInfo" entry before the screen closes.
            if (SPUtils.getInstance().getString("account").equals(SPUtils.getInstance().getObject("userInfo", GizUserInfo.class).getPhone())){
                SPUtils.getInstance().putString("account",gizUserInfo.getPhone());
            }
            SPUtils.getInstance().putObject("userInfo",gizUserInfo);
            finish();
        }
    }

    @Override
    public void showError(int errorCode) {
        super.showError(errorCode);
        DialogLoding.cancel();
        ToastUtils.showToast(ErrorConstant.toastError(errorCode,mContext));
    }
    /*******************************Presenter回调**********************************/

    /*******************************倒计时**********************************/
    //倒计时
    private void interval() {
        mPresenter.getCountDown();
    }
    //倒计时回调
    @Override
    public void showCountDown(Long aLong) {
        // The label is the remaining count followed by the timer_message text, for example 59
        // followed by that text.
        String msg=aLong+getText(R.string.timer_message).toString();
        tel_btn_code.setText(msg);
        // Any value above 0 keeps the button disabled. At 0 or below the button is re-enabled and
        // the count label just set is replaced by get_code.
        if (aLong > 0) {
            tel_btn_code.setEnabled(false);
        }else {
            tel_btn_code.setEnabled(true);
            tel_btn_code.setText(R.string.get_code);
        }
    }
    /*******************************倒计时**********************************/
}
