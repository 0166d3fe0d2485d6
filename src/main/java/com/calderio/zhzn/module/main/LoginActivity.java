/*
 * Runs the login screen and the chain that follows a login. The button and onResume both call the
 * presenter's getLogin. showLogin then requests user info. showLoginUserInfo saves the result to
 * SPUtils and requests permissions. showUserPermission saves the level and opens the main screen.
 * Each step opens a loading dialog through DialogLoding, which the next step or showError cancels.
 * SPUtils holds the state shared with later launches: the agreement flag, saved credentials and
 * user data. Click handlers are throttled Rx subscriptions bound to the activity lifecycle.
 */
package com.calderio.zhzn.module.main;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.module.user.AgreementActivity;
import com.calderio.zhzn.module.user.ForgetPasswordActivity;
import com.calderio.zhzn.module.user.RegisterActivity;
import com.calderio.zhzn.mvp.contract.LoginContract;
import com.calderio.zhzn.mvp.presenter.LoginPresenter;
import com.calderio.zhzn.util.dialog.AgreementDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseToolbarActivity<LoginPresenter> implements LoginContract.LoginView{

    @BindView(R.id.login_et_name)
    EditText login_et_name;
    @BindView(R.id.login_et_psw)
    EditText login_et_psw;
    @BindView(R.id.login_btn_login)
    Button login_btn_login;
    @BindView(R.id.login_cb_laws)
    CheckBox login_cb_laws;
    @BindView(R.id.login_tv_register)
    TextView login_tv_register;
    @BindView(R.id.login_tv_forget)
    TextView login_tv_forget;
    @BindView(R.id.register_tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.register_cb_agreement)
    CheckBox cb_agreement;




    @Override
    protected void initInject() {

        //注入依赖
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {

        //设置状态栏颜色
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));

        //设置TitleBar
        initToolbar();

        //控件
        initWight();

        //点击事件
        initClicks();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        // onResume runs on first show and again after coming back from the register,
        // forgot-password or agreement screens, so auto-login is tried each time saved credentials
        // exist.
        super.onResume();

        //自动登录
        initAutoLogin();
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        //不需要返回键
        mBack = false;

        mToolbarCentre.setTitle(R.string.login_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public void showLogin(String uid, String token, String account, String password) {
        //显示
        DialogLoding.showRxDialogShapeLoading(mContext, mContext.getText(R.string.toast_login_userinfo)+"");

        //请求用户信息
        mPresenter.getUserInfo(uid,token, account, password,this);
    }

    @Override
    public void showLoginUserInfo(Map<String, Object> map) {

        // Closes the dialog opened for the user-info request before the permission dialog opens.
        DialogLoding.cancel();

        // uid, token, name and pass must each be present and non-null in the map, or toString
        // throws; name and pass are saved under account and password, the keys initAutoLogin
        // reads.
        SPUtils.getInstance().putString("uid", map.get("uid").toString());
        SPUtils.getInstance().putString("token", map.get("token").toString());
        SPUtils.getInstance().putString("account", map.get("name").toString());
        SPUtils.getInstance().putString("password", map.get("pass").toString());

        SPUtils.getInstance().putObject("userInfo",map.get("userInfo"));


        //显示
        DialogLoding.showRxDialogShapeLoading(mContext, mContext.getText(R.string.toast_login_userpermission)+"");

        //请求用户权限
        mPresenter.getUserPermission(SPUtils.getInstance().getString("account"));
    }

    @Override
    public void showUserPermission(String level) {

        DialogLoding.cancel();

        // The level is saved before toMain, which finishes this screen.
        SPUtils.getInstance().putString("level", level);

        //跳转到主页
        toMain();
    }

    @Override
    public void showError(String message) {
        // Both error forms close whatever loading dialog the current step opened; the int form
        // turns the code into text through ErrorConstant.
        DialogLoding.cancel();

        ToastUtils.showToast(message);
    }

    @Override
    public void showError(int code) {
        DialogLoding.cancel();

        ToastUtils.showToast(ErrorConstant.toastError(code, mContext));
    }

    /**
     * 点击事件
     */
    private void initClicks() {
        //登录
        RxView.clicks(login_btn_login).throttleFirst(3, TimeUnit.SECONDS).compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    // throttleFirst lets only the first click in each 3-second window through, and
                    // bindToLifecycle ties the subscription to the activity lifecycle.
                    @Override
                    public void accept(Object o) throws Exception {

                        //隐私协议
                        if(!SPUtils.getInstance().getBoolean("agreement",false)){
                            // Without the stored agreement flag the click only shows the dialog;
                            // confirming it saves the flag but does not log in, so the user must
                            // tap again.
                            initAgreement();
                        }else{
                            //获取用户名和密码
                            String account = login_et_name.getText().toString();
                            String password = login_et_psw.getText().toString();

                            //判断
                            if(isLongin(account,password)){
                                //显示
                                DialogLoding.showRxDialogShapeLoading(mContext, mContext.getText(R.string.toast_login_showing)+"");

                                //登录
                                mPresenter.getLogin(account,password,LoginActivity.this);
                            }
                        }
                    }
                });

        //显示/隐藏密码
        RxCompoundButton.checkedChanges(login_cb_laws).compose(bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Checked shows the password as visible text, unchecked masks it again.
                        if(aBoolean) {
                            login_et_psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                        } else {
                            login_et_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }

                        // Puts the cursor after the last character once the input type has
                        // changed.
                        Editable text = login_et_psw.getText();
                        //光标移到文字末尾
                        Selection.setSelection(text,text.length());
                    }
                });

        //点击注册
        RxView.clicks(login_tv_register).throttleFirst(3, TimeUnit.SECONDS).compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    // Same 3-second throttle and lifecycle binding as the login button; these
                    // screens open on top of this one, which stays in the stack and runs onResume
                    // when they close.
                    @Override
                    public void accept(Object o) throws Exception {

                        //跳转注册
                        toRegister();
                    }
                });

        //忘记密码
        RxView.clicks(login_tv_forget).throttleFirst(3, TimeUnit.SECONDS).compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        //跳转忘记密码
                        toForgetPassword();
                    }
                });

        //隐私协议
        RxView.clicks(tv_agreement).throttleFirst(3, TimeUnit.SECONDS).compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        //隐私协议
                        toAgreement();
                    }
                });
    }

    /**
     * 初始化自动登录
     */
    private void initAutoLogin() {
        //读取保存的账号和密码
        String account = SPUtils.getInstance().getString("account");
        // Both values are written by showLoginUserInfo, so they are present once a login chain has
        // reached that step.
        String password = SPUtils.getInstance().getString("password");

        //判断
        if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)){
            //赋值
            login_et_name.setText(account);
            // Fills the fields so the saved account is visible; this path calls the presenter
            // directly, without isLongin or the agreement checks the button uses.
            login_et_psw.setText(password);

            //显示
            DialogLoding.showRxDialogShapeLoading(mContext, mContext.getText(R.string.toast_login_showing)+"");

            //自动登录
            mPresenter.getLogin(account,
                    password,this);
        }
    }

    /**
     * 隐私协议
     */
    private boolean initAgreement() {
        // Returns the flag as read before the dialog, so it is false whenever the dialog is shown.
        boolean agreement = SPUtils.getInstance().getBoolean("agreement",false);

        if(!agreement){
            DialogLoding.AgreementDialog(mContext, new AgreementDialog.AgreementDialogListener() {
                @Override
                public void onContent() {
                    toAgreement();
                }

                @Override
                public void onDismiss() {
                    // Closing the dialog without confirming finishes the login screen.
                    tofinish();
                }

                @Override
                public void onConfirm() {
                    // Only confirming saves the flag that lets later button clicks skip this
                    // dialog.
                    SPUtils.getInstance().putBoolean("agreement",true);
                }
            });
        }

        return agreement;
    }

    /**
     * 判断是否可以登录
     */
    private boolean isLongin(String account, String password) {
        // Checks run in order: account, password, agreement checkbox; only the first failure is
        // toasted. Example: both fields empty gives only the empty-name toast.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(R.string.toast_name_empty);
            return false;
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(R.string.toast_psw_empty);
            return false;
        } else if (!cb_agreement.isChecked()) {
            // The checkbox is checked on every button login, separately from the agreement flag
            // stored in SPUtils.
            ToastUtils.showToast(R.string.toast_agreement_error);
            return false;
        }
        return true;
    }

    /**
     * 初始化控件
     */
    private void initWight() {

    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_login;
    }

    /**
     * Activity 跳转
     */
    public void toForgetPassword() {
        RxActivityTool.skipActivity(this, ForgetPasswordActivity.class);
    }
    public void toRegister() {
        RxActivityTool.skipActivity(this, RegisterActivity.class);
    }
    public void toMain() {
        // Finishes this screen, so back from the main screen does not return to login.
        RxActivityTool.skipActivityAndFinish(this, MainActivity.class);
    }
    public void toAgreement() { RxActivityTool.skipActivity(this, AgreementActivity.class); }
    private void tofinish(){finish();}
}
