/*
 * Resets an account password for either a phone number or an email address, and chooses the mode
 * by whether the account text contains "@". initToolbarWight is the setup entry point: it styles
 * the toolbar, shows or hides the code and password rows as the account text changes, and wires
 * throttled click streams. Each click validates the input, shows a loading dialog and calls the
 * presenter. The presenter answers through the view callbacks, and each callback first cancels the
 * loading dialog. A successfully sent SMS code starts a countdown, which drives the code button's
 * label and enabled state.
 */
package com.calderio.zhzn.module.user;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.ForgetPasswordContract;
import com.calderio.zhzn.mvp.presenter.ForgetPasswordPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ForgetPasswordActivity extends BaseToolbarActivity<ForgetPasswordPresenter> implements ForgetPasswordContract.ForgetPasswordView {

    /**
     * Holds the account, either a phone number or an email address. Its text picks the reset mode
     * in the watcher, the submit handler and the result callback.
     */
    @BindView(R.id.forget_et_phone)
    EditText et_phone;

    @BindView(R.id.forget_et_code)
    EditText et_code;

    @BindView(R.id.forget_et_psw)
    EditText et_psw;

    @BindView(R.id.forget_btn_forget)
    Button btn_forget;

    @BindView(R.id.forget_btn_code)
    Button btn_code;

    /**
     * This checkbox toggles whether the new password is shown.
     */
    @BindView(R.id.forget_cb_laws)
    CheckBox cb_laws;

    @BindView(R.id.forget_layout_code)
    LinearLayout layout_code;

    @BindView(R.id.forget_layout_psw)
    LinearLayout layout_psw;

    @Override
    protected void initInject() {
        // Fills mPresenter through the activity component; the click handlers below call it.
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initEdit();
        initClicks();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.forget_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));

        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {

    }

    private void initEdit(){
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so typing or deleting an "@" switches the rows at once.
                judge(s);
            }
        });

    }

    /**
     * An account with "@" is reset with no code or password, so both rows are hidden. For example,
     * "a@b" hides both rows and "138" shows them.
     */
    private void judge(Editable s) {
        if (s.toString().contains( "@")) {
            gone(layout_code);
            gone(layout_psw);
        } else {
            visible(layout_code);
            visible(layout_psw);
        }
    }

    private void initClicks() {
        RxView.clicks(btn_forget)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String phone = et_phone.getText().toString().trim();
                        String password = et_psw.getText().toString().trim();
                        String code = et_code.getText().toString().trim();
                        if (isForgetPassWord(phone, password, code)) {
                            DialogLoding.showRxDialogShapeLoading(mContext);
                            if(phone.contains("@")){
                                // An email account passes null for the password and code. A phone
                                // account passes the values that isForgetPassWord has just
                                // checked.
                                mPresenter.resetPassword(phone, null, null, GizUserAccountType.GizUserEmail, ForgetPasswordActivity.this);
                            }else {
                                mPresenter.resetPassword(phone, password, code, GizUserAccountType.GizUserPhone, ForgetPasswordActivity.this);
                            }
                        }
                    }
                });

        RxView.clicks(btn_code)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String phone = et_phone.getText().toString().trim();
                        // Only emptiness is checked before the SMS code is requested with a fixed
                        // key string.
                        if (isCode(phone)) {
                            DialogLoding.showRxDialogShapeLoading(mContext);
                            mPresenter.requestSendPhoneSMSCode("YOUR_GIZWITS_APP_SECRET", phone, ForgetPasswordActivity.this);
                        }
                    }
                });

        RxCompoundButton.checkedChanges(cb_laws)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isChecked) throws Exception {
                        // 密码隐现
                        if (isChecked) {
                            // Checked and unchecked each set a different input type on the
                            // password field.
                            et_psw.setInputType(0x90);
                        } else {
                            et_psw.setInputType(0x81);
                        }
                        // After the input type changes, the cursor is put after the last
                        // character.
                        Editable editable = et_psw.getText();
                        Selection.setSelection(editable, editable.length());
                    }
                });
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    public void showCountDown(Long mTime) {
        String time = mTime + getText(R.string.timer_message).toString();
        btn_code.setText(time);
        if (mTime > 0) {
            btn_code.setEnabled(false);
        } else {
            btn_code.setEnabled(true);
            btn_code.setText(R.string.get_code);
        }
    }

    @Override
    public void showPhoneSMSCode(Map<String, Object> map) {
        DialogLoding.cancel();
        ToastUtils.showToast(R.string.send_successful);
        mPresenter.getCountDown(this);
    }

    @Override
    public void showChangeUserPassword(Map<String, Object> map) {
        DialogLoding.cancel();
        if(et_phone.getText().toString().trim().contains("@")){
            ToastUtils.showToast(R.string.forget_email_message);
        }else {
            ToastUtils.showToast(R.string.forget_success);
            tofinish();
        }
    }

    @Override
    public void showError(int errorCode) {
        DialogLoding.cancel();
        ToastUtils.showToast(ErrorConstant.toastError(errorCode, mContext));
    }

    /**
     * Returns false and shows a toast when the account is empty; any other text passes.
     */
    private boolean isCode(String phone) {
        boolean is = true;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.toast_name_empty);
            is = false;
        }
        return is;
    }

    /**
     * The checks run in order and stop at the first failure, each showing its own toast. An "@"
     * account only has to be non-empty. A phone account also needs a code of exactly 6 characters
     * and a password of at least 6. For example, code "12345" fails with toast_code_error before
     * the password is checked.
     */
    private boolean isForgetPassWord(String phone, String password, String code) {
        boolean is = false;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.toast_name_empty);
        } else if (!phone.contains( "@") && TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.string.toast_code_empty);
        } else if (!phone.contains( "@") && code.length() != 6) {
            ToastUtils.showToast(R.string.toast_code_error);
        } else if (!phone.contains( "@") && TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.toast_psw_empty);
        } else if (!phone.contains("@") && password.length() < 6) {
            ToastUtils.showToast(R.string.toast_psw_short);
        } else {
            is = true;
        }
        return is;
    }

    private void tofinish() {
        finish();
    }

}
