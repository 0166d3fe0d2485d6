/*
 * Runs a change-password screen: it reads the old password, a new one and its repeat, checks them
 * locally, then asks the presenter to change the password with the stored "token".
 * getLayoutToolbarId, initInject and initToolbarWight override the base toolbar activity, and the
 * last of these styles the status bar and toolbar before wiring the reactive listeners in clicks.
 * Two checkboxes switch the new and repeated password fields between masked and plain text. A
 * loading dialog shown before the request is closed by showchangeUserPassword or showError. On
 * success the new password is cached under "password" and the screen closes.
 */
package com.calderio.zhzn.module.message;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.calderio.zhzn.mvp.contract.ModifyPasswordContract;
import com.calderio.zhzn.mvp.presenter.ModifyPasswordPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Implements the view callbacks showchangeUserPassword and showError that answer the
 * changeUserPassword request made in clicks.
 */
public class ModifyPasswordActivity extends BaseToolbarActivity<ModifyPasswordPresenter> implements ModifyPasswordContract.ModifyPasswordView {

    /**
     * Old password field; its trimmed text is sent as the current password.
     */
    @BindView(R.id.password_et_old_psw)
    EditText password_et_old_psw;
    @BindView(R.id.password_et_new_psw)
    EditText password_et_new_psw;
    @BindView(R.id.password_et_re_psw)
    EditText password_et_re_psw;

    /**
     * Checking this box shows the new password as plain text, and unchecking masks it again (see
     * clicks).
     */
    @BindView(R.id.password_cb_new_laws)
    CheckBox password_cb_new_laws;
    @BindView(R.id.password_cb_re_laws)
    CheckBox password_cb_re_laws;
    /**
     * Submit button; its taps are throttled in clicks.
     */
    @BindView(R.id.password_btn_submit)
    Button password_btn_submit;

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_password;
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
        // mBack is set true just before the check below, so this method always takes the branch
        // that sets the back icon.
        mBack = true;
        mToolbarCentre.setTitle(R.string.password_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this,R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this,R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }

    }

    private void initWight() {

    }

    /**
     * Subscribes three streams, each passed through bindToLifecycle so it ends with the activity.
     * It reads the bound view fields, so those must be set before it runs.
     */
    private void clicks() {
        //新密码是否可见
        RxCompoundButton.checkedChanges(password_cb_new_laws)
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        //隐藏的变为可见 显示 选中 对勾
                        if (aBoolean) {
                            // Checked selects the visible-password variation; unchecked restores
                            // text class plus the password variation, which masks the characters.
                            password_et_new_psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            //可见的变为隐藏
                            password_et_new_psw.setInputType(InputType.TYPE_CLASS_TEXT |
                                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        //光标移至最后一位
                        Editable etable = password_et_new_psw.getText();
                        // Selecting from length to length puts the caret after the last character:
                        // with 8 characters typed the selection becomes 8..8, so typing continues
                        // at the end after the toggle.
                        Selection.setSelection(etable, etable.length());
                    }
                });
        //再次输入密码是否可见
        RxCompoundButton.checkedChanges(password_cb_re_laws)
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            password_et_re_psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            password_et_re_psw.setInputType(InputType.TYPE_CLASS_TEXT |
                                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }
                        //光标移至最后一位
                        Editable etable = password_et_re_psw.getText();
                        Selection.setSelection(etable, etable.length());
                    }
                });
        //提交
        RxView.clicks(password_btn_submit).throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // All three values are trimmed, so surrounding spaces are neither checked
                        // nor sent: "  abc " becomes "abc".
                        String old_psw = password_et_old_psw.getText().toString().trim();
                        String new_psw = password_et_new_psw.getText().toString().trim();
                        String re_psw = password_et_re_psw.getText().toString().trim();

                        // Only a passing check shows the dialog and calls the presenter; a failing
                        // check has already shown its toast.
                        if (isSubmit(old_psw,new_psw,re_psw)){
                            DialogLoding.showRxDialogShapeLoading(mContext);
                            // Passes this activity, which implements the callbacks below.
                            mPresenter.changeUserPassword(SPUtils.getInstance().getString("token"),old_psw,new_psw,ModifyPasswordActivity.this);
                        }
                    }
                });
    }

    /**
     * Checks in a fixed order and stops at the first failure with one toast: old empty, new empty,
     * repeat empty, then mismatch. For example old "a", new "b1", repeat "b2" fails only on the
     * mismatch, while equal non-empty new and repeat values return true. An old password equal to
     * the new one is not rejected here.
     */
    private boolean isSubmit(String old_psw, String new_psw, String re_psw) {
        boolean consubmit=false;
        if (TextUtils.isEmpty( old_psw)){
            ToastUtils.showToast(R.string.password_hint_old_psw);
        }else if (TextUtils.isEmpty( new_psw)){
            ToastUtils.showToast(R.string.password_hint_new_psw);
        }else if (TextUtils.isEmpty( re_psw)){
            ToastUtils.showToast(R.string.password_hint_re_psw);
        }else if (!new_psw.equals(re_psw)){
            ToastUtils.showToast(R.string.password_toast_error);
        }else {
            consubmit=true;
        }
        return consubmit;
    }

    /***********************************Presenter回调***********************************/
    @Override
    public void showchangeUserPassword(Integer integer) {
        DialogLoding.cancel();
        // Only a result of 0 counts as success; any other value closes the dialog and leaves the
        // screen open without a toast.
        if (integer==0){
            //重置密码成功
            ToastUtils.showToast(R.string.reset_successful);
            // The new field is read and trimmed again here, the same way its value was read for
            // the request.
            SPUtils.getInstance().putString("password", password_et_new_psw.getText().toString().trim());
            //关闭此界面
            finish();
        }
    }

    @Override
    public void showError(int errorCode) {
        // The base class handles the code first. Then the dialog closes and the message that
        // ErrorConstant maps from the code is toasted.
        super.showError(errorCode);
        DialogLoding.cancel();
        ToastUtils.showToast(ErrorConstant.toastError(errorCode,mContext));
    }

    /***********************************Presenter回调***********************************/
}
