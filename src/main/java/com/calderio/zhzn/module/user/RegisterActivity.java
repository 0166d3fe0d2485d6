/*
 * Runs the account registration screen, where the user enters a phone number or an email address,
 * a password and, for phone accounts only, an SMS code. The views are bound by field, and
 * initToolbarWight wires the toolbar, the field watcher and the click streams in a fixed order.
 * The code and register buttons validate locally, show a loading dialog and then call the injected
 * presenter. The presenter answers through showPhoneSMSCode, registerUser or showError, and each
 * of these closes that dialog. After a code is sent, showCountDown drives the code button's label
 * and enabled state.
 */
package com.calderio.zhzn.module.user;

import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.RegisterContract;
import com.calderio.zhzn.mvp.presenter.RegisterPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseToolbarActivity<RegisterPresenter> implements RegisterContract.RegisterView {

    @BindView(R.id.register_et_phone)
    EditText et_phone;
    @BindView(R.id.register_et_psw)
    EditText et_psw;
    @BindView(R.id.register_et_code)
    EditText et_code;
    @BindView(R.id.register_cb_laws)
    CheckBox cb_laws;
    @BindView(R.id.register_cb_agreement)
    CheckBox cb_agreement;
    @BindView(R.id.register_btn_code)
    Button btn_code;
    @BindView(R.id.register_btn_register)
    Button btn_register;
    @BindView(R.id.register_tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.register_layout_code)
    LinearLayout layout_code;

    @Override
    protected void initInject() {
        // Fills mPresenter through the activity component; the click handlers below call
        // mPresenter, so this must run before they fire.
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        // Colours the status bar first, then builds the toolbar, the views, the field watcher and
        // the click streams, all of which use views that are already bound.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initEdit();
        initClicks();
    }

    private void initToolbar() {
        // mBack is set to true just above, so the branch always picks the back icon.
        mBack = true;
        mToolbarCentre.setTitle(R.string.register_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {
        // setFlags replaces every paint flag with the underline alone, which drops anti-aliasing;
        // the next line turns it back on.
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_agreement.getPaint().setAntiAlias(true);
    }

    private void initEdit() {
        // Only afterTextChanged does any work, so the code row is re-evaluated after every edit,
        // including pasted text.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 对用户输入内容变化进行监听
                judge(s);
            }
        });
    }

    private void judge(Editable s) {
        if (s.toString().contains("@")) {
            gone(layout_code);
        } else {
            visible(layout_code);
        }
    }

    private void initClicks() {
        // throttleFirst lets only the first click in each 3-second window through, and
        // bindToLifecycle ends the subscription with the activity.
        RxView.clicks(btn_code)
                .throttleFirst(3, TimeUnit.SECONDS)//3秒钟之内只取一个点击事件，防抖操作
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String phone = et_phone.getText().toString().trim();
                        // isCode checks only that the account is not empty, so an email-style
                        // account still reaches the SMS request here.
                        if (isCode(phone)) {
                            DialogLoding.showRxDialogShapeLoading(mContext);
                            // The loading dialog opened just above is closed by showPhoneSMSCode
                            // on success or by showError on failure.
                            mPresenter.requestSendPhoneSMSCode("YOUR_APP_SECRET", phone, RegisterActivity.this);
                        }
                    }
                });

        RxView.clicks(btn_register)
                .throttleFirst(3, TimeUnit.SECONDS)//3秒钟之内只取一个点击事件，防抖操作
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String phone = et_phone.getText().toString().trim();
                        String psw = et_psw.getText().toString().trim();
                        String code = et_code.getText().toString().trim();
                        // When validation passes, the account type is chosen by "@": email
                        // accounts send a null code and phone accounts send the typed code.
                        if (isRegister(phone, psw, code)) {
                            DialogLoding.showRxDialogShapeLoading(mContext);
                            if (phone.contains("@")) {
                                mPresenter.registerUser(phone, psw, null, GizUserAccountType.GizUserEmail,RegisterActivity.this);
                            } else {
                                mPresenter.registerUser(phone, psw, code, GizUserAccountType.GizUserPhone, RegisterActivity.this);
                            }
                        }
                    }
                });

        RxView.clicks(tv_agreement)
                .throttleFirst(3, TimeUnit.SECONDS)//3秒钟之内只取一个点击事件，防抖操作
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toAgreement();
                    }
                });

        // cb_laws toggles password visibility: checked shows plain text, unchecked masks it.
        RxCompoundButton.checkedChanges(cb_laws)
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                        if (aBoolean) {
                            //设置EditView内容为可见的
                            et_psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            //设置EditView内容为隐藏的
                            et_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        //把光标位置设定到EditView内容末尾
                        Editable etable = et_psw.getText();
                        // Changing the input type can reset the cursor, so the selection is moved
                        // to the end to let typing continue after the last character.
                        Selection.setSelection(etable, etable.length());
                    }
                });
    }


    @Override
    public void showPhoneSMSCode(Map<String, Object> errorCode) {
        // Closes the dialog opened by the code click before the success toast and the countdown
        // start.
        DialogLoding.cancel();
        //接收短信开始倒计时
        ToastUtils.showToast(R.string.send_successful);

        // Starts the presenter's countdown, which then updates the button through showCountDown.
        mPresenter.getCountDown(this);
    }

    @Override
    public void registerUser(Map<String, Object> errorCode) {
        // Closes the dialog opened by the register click, confirms, then leaves the screen.
        DialogLoding.cancel();
        ToastUtils.showToast(R.string.register_successful);
        tofinish();
    }


    @Override
    public void showCountDown(Long time) {
        // The label is the remaining count followed by the timer suffix; for example, 59 gives
        // "59" plus the suffix and keeps the button disabled. At 0 the button is enabled again and
        // its text is reset to the get-code label.
        String str = time + getText(R.string.timer_message).toString();
        btn_code.setText(str);
        if (time > 0) {
            btn_code.setEnabled(false);
        } else {
            btn_code.setEnabled(true);
            btn_code.setText(R.string.get_code);
        }
    }

    @Override
    public void showError(int errorCode) {
        DialogLoding.cancel();
        // Converts the numeric error into a message through ErrorConstant and closes whichever
        // loading dialog is open.
        ToastUtils.showToast(ErrorConstant.toastError(errorCode, mContext));
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_register;
    }

    //是否合法用户名
    private boolean isCode(String phone) {
        // Returns false and shows a toast only when the trimmed account is empty.
        boolean flag = true;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.toast_name_empty);
            flag = false;
        }
        return flag;
    }


    //是否合法
    private boolean isRegister(String phone, String psw, String code) {
        // An empty account clears the flag but does not stop the checks, so a second toast can
        // follow. In the else-if chain only the first failing check reports: code present, code of
        // exactly 6 characters (phone accounts only), password present, password of at least 6
        // characters, and agreement ticked. For example, "12345" with code "1234" fails on the
        // code length.
        boolean flag = true;
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.toast_name_empty);
            flag = false;
        }
        if (!phone.contains("@") && TextUtils.isEmpty(code)) {
            flag = false;
            ToastUtils.showToast(R.string.toast_code_empty);
        } else if (!phone.contains("@") && code.length() != 6) {
            flag = false;
            ToastUtils.showToast(R.string.toast_code_error);
        } else if (TextUtils.isEmpty(psw)) {
            flag = false;
            ToastUtils.showToast(R.string.toast_psw_empty);
        } else if (psw.length() < 6) {
            flag = false;
            ToastUtils.showToast(R.string.toast_psw_short);
        } else if (!cb_agreement.isChecked()) {
            flag = false;
            ToastUtils.showToast(R.string.toast_agreement_error);
        }
        return flag;
    }

    public void toAgreement() {
        // Opens the agreement screen through RxActivityTool.
        RxActivityTool.skipActivity(this, AgreementActivity.class);
    }

    private void tofinish() {
        // Closes the registration screen after a successful registration.
        finish();
    }
}
