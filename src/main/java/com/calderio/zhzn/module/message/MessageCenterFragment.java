/*
 * Runs the account page. Each time the page resumes, it refills the name, phone and app version
 * rows from the values cached in SPUtils, and shows the unread-message dot when the shared
 * OtherConstant.messages list is not empty. Row taps are throttled Rx click streams that open the
 * name, phone, password, share, help, language, agreement and product screens, while logout and
 * account deletion first ask for confirmation. Deletion goes through the presenter, and both its
 * success callback and a confirmed logout end in toLogin.
 */
package com.calderio.zhzn.module.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.fragment.BaseFragment;
import cn.invincible.rui.apputil.utils.appmanager.RxAppTool;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.OtherConstant;
import com.calderio.zhzn.module.main.LoginActivity;
import com.calderio.zhzn.module.products.ChoseProductActivity;
import com.calderio.zhzn.module.user.AgreementActivity;
import com.calderio.zhzn.mvp.contract.MessageContract;
import com.calderio.zhzn.mvp.presenter.MessagePresenter;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizDeviceSharing;
import com.gizwits.gizwifisdk.api.GizMessage;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.enumration.GizMessageStatus;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class MessageCenterFragment extends BaseFragment<MessagePresenter> implements MessageContract.MessageView {

    @BindView(R.id.center_tv_name)
    TextView center_tv_name;
    @BindView(R.id.center_tv_tel)
    TextView center_tv_tel;
    @BindView(R.id.center_tv_version)
    TextView center_tv_version;

    @BindView(R.id.center_layout_name)
    LinearLayout center_layout_name;
    @BindView(R.id.center_layout_tel)
    LinearLayout center_layout_tel;
    @BindView(R.id.center_layout_agreement)
    LinearLayout center_layout_agreement;
    @BindView(R.id.center_layout_psw)
    LinearLayout center_layout_psw;
    @BindView(R.id.center_layout_share)
    LinearLayout center_layout_share;
    @BindView(R.id.center_layout_language)
    LinearLayout center_layout_language;
    @BindView(R.id.center_layout_search)
    LinearLayout center_layout_search;
    @BindView(R.id.center_layout_help)
    LinearLayout center_layout_help;
    @BindView(R.id.center_layout_logout)
    LinearLayout center_layout_logout;
    @BindView(R.id.center_layout_delete_account)
    LinearLayout center_layout_delete_account;

    @BindView(R.id.center_iv_msg)
    ImageView center_iv_msg;

    @Override
    protected void initInject() {
        ComponentUtil.getFragmentComponent(this).inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume, not once at creation, means a name that ModifyNameActivity
        // saves into the cached userInfo shows here as soon as that screen finishes.
        updateUI();
    }

    @Override
    public void initWidget() {

        findById();
        clicks();
    }

    private void findById() {
        int level = Integer.parseInt(SPUtils.getInstance().getString("level", "1"));
    }

    private void clicks() {

        // Every row uses the same pattern. throttleFirst passes the first tap and drops later ones
        // for 3 seconds: taps at 0 s, 1 s, 2.5 s and 3.2 s open the screen at 0 s and 3.2 s only.
        // bindToLifecycle ends each subscription with the fragment's lifecycle.
        RxView.clicks(center_layout_name).throttleFirst(3L, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toName();
            }
        });

        RxView.clicks(center_layout_tel).throttleFirst(3L, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toTel();
            }
        });

        RxView.clicks(center_layout_psw).throttleFirst(3L, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toPsw();
            }
        });

        RxView.clicks(center_layout_share).throttleFirst(3L, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Each cached message is marked read on the server before the share list opens.
                // setRead does not remove entries from OtherConstant.messages, so the dot shown on
                // resume still follows that list's size.
                setRead();
                toShare();
            }
        });

        RxView.clicks(center_layout_help).throttleFirst(3L, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toHelp();
            }
        });

        RxView.clicks(center_layout_agreement).throttleFirst(3L, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toAgreement();
            }
        });

        RxView.clicks(center_layout_language).throttleFirst(3L, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toLanguage();
            }
        });

        RxView.clicks(center_layout_search).throttleFirst(3L, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toChoseProduct();
            }
        });

        RxView.clicks(center_layout_delete_account).throttleFirst(3L, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                DialogLoding.CustomDialog(mContext, getString(R.string.center_item_delete_account), getString(R.string.delete_account), new CustomDialog.CustomDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Deletion starts only from the confirm button, and cancel leaves the
                        // session untouched. The view callback showDeleteAccountSuccess then
                        // clears the session through toLogin.
                        mPresenter.deleteAccount();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        RxView.clicks(center_layout_logout).throttleFirst(3L, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                DialogLoding.CustomDialog(mContext, getString(R.string.tips), getString(R.string.logout_dialog_message), new CustomDialog.CustomDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming logout makes no server call here; it only clears the local
                        // credentials in toLogin and opens the login screen. Cancel keeps the user
                        // signed in.
                        toLogin();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_messagecenter;
    }

    @Override
    public void showDeleteAccountSuccess() {
        // Finishes account deletion the same way as a confirmed logout.
        toLogin();
    }

    private void updateUI() {
        // The version comes from the installed package, while name and phone come from the SPUtils
        // cache through getName and getTel.
        center_tv_version.setText(RxAppTool.getAppVersionName(mContext));
        center_tv_name.setText(getName());
        center_tv_tel.setText(getTel());

        didQueryMessageList();
    }

    public void didQueryMessageList() {
        // The dot is visible only when at least one cached message exists and the image view is
        // bound; otherwise it is hidden.
        if (OtherConstant.messages.size() > 0 && center_iv_msg != null) {
            center_iv_msg.setVisibility(View.VISIBLE);
        } else {
            center_iv_msg.setVisibility(View.GONE);
        }
    }

    private void setRead() {
        if (OtherConstant.messages.size() > 0) {
            for (GizMessage mes : OtherConstant.messages) {
                // Uses the token cached at login for every call, one call per message in list
                // order; an empty list sends nothing.
                GizDeviceSharing.markMessageStatus(SPUtils.getInstance().getString("token"), mes.getId(), GizMessageStatus.GizMessageRead);

            }
        }
    }

    /**
     * Prefers the phone from the cached GizUserInfo and falls back to the login account. For
     * example, account "user01" with a cached phone that is empty gives "user01".
     */
    private String getTel() {
        String tel = SPUtils.getInstance().getString("account", "");

        GizUserInfo userInfo = SPUtils.getInstance().getObject("userInfo", GizUserInfo.class);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhone())) {
            return userInfo.getPhone();
        } else {
            return tel;
        }
    }

    /**
     * Falls back in three steps: the cached user name, then the cached phone, then the login
     * account, or "" when none is stored. For example, an empty name with phone "5550100" gives
     * "5550100".
     */
    private String getName() {
        String name = SPUtils.getInstance().getString("account", "");

        GizUserInfo userInfo = SPUtils.getInstance().getObject("userInfo", GizUserInfo.class);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getName())) {
                return userInfo.getName();
            } else if (!TextUtils.isEmpty(userInfo.getPhone())) {
                return userInfo.getPhone();
            }
        }
        return name;
    }

    public void toName() {
        RxActivityTool.skipActivity(mContext, ModifyNameActivity.class);
    }

    public void toTel() {
        RxActivityTool.skipActivity(mContext, ModifyTelActivity.class);
    }

    public void toPsw() {
        RxActivityTool.skipActivity(mContext, ModifyPasswordActivity.class);
    }

    public void toShare() {
        RxActivityTool.skipActivity(mContext, SharListActivity.class);
    }

    public void toHelp() {
        RxActivityTool.skipActivity(mContext, HelpActivity.class);
    }

    public void toLanguage() {
        RxActivityTool.skipActivity(mContext, SwitchLanguageActivity.class);
    }

    private void toChoseProduct() {
        RxActivityTool.skipActivity(mContext, ChoseProductActivity.class);
    }

    public void toLogin() {
        // Logout and account deletion overwrite the stored credentials and cached user info with
        // empty strings before the login screen opens, so the next start has no saved account.
        SPUtils.getInstance().putString("uid", "");
        SPUtils.getInstance().putString("token", "");
        SPUtils.getInstance().putString("account", "");
        SPUtils.getInstance().putString("password", "");
        SPUtils.getInstance().putObject("userInfo", "");
        // The login screen opens only after the values above are blanked, so it starts from the
        // cleared session.
        RxActivityTool.skipActivityAndFinishAll(mContext, LoginActivity.class);
    }

    public void toAgreement() {
        RxActivityTool.skipActivity(mContext, AgreementActivity.class);
    }

}
