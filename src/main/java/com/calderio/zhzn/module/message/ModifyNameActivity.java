/*
 * Edits the user's display name. Setup prefills the field from the cached user info or login
 * account, the close button clears it, and the toolbar save item sends the new name through the
 * presenter with the cached token. The result arrives in the view callbacks. saveGizUserInfo
 * stores the updated userInfo kept by save and finishes on success, or toasts on a null result.
 * showError dismisses the loading dialog and toasts the mapped message.
 */
package com.calderio.zhzn.module.message;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.ModifyNameContract;
import com.calderio.zhzn.mvp.presenter.ModifyNamePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ModifyNameActivity extends BaseToolbarActivity<ModifyNamePresenter> implements ModifyNameContract.ModifyNameView {

    @BindView(R.id.name_xet_name)
    EditText name_xet_name;
    @BindView(R.id.name_xet_close)
    ImageButton name_xet_close;

    /**
     * save sets this field and saveGizUserInfo reads it, so the copy cached on success is the one
     * holding the new name; save must run before that callback.
     */
    private GizUserInfo userInfo;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));

        initToolbar();
        initWight();
        clicks();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.name_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
        mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the save item is handled, and returning false leaves the event marked
                // unconsumed for the toolbar.
                if (item.getItemId() == R.id.modifyname_save) {
                    save();
                }
                return false;
            }
        });
    }

    private void save() {
        // Trimming makes an entry of only spaces count as empty. The name then falls back to the
        // phone of the cached user info, or of the newly created one when nothing is cached.
        String name = name_xet_name.getText().toString().trim();
        userInfo = SPUtils.getInstance().getObject("userInfo", GizUserInfo.class);
        if (userInfo == null) {
            userInfo = new GizUserInfo();
        }
        if (TextUtils.isEmpty(name)) {
            name = userInfo.getPhone();
        }
        userInfo.setName(name);

        // The request carries a fresh GizUserInfo with only the name set. The full cached object
        // stays in the field so it can be stored after a successful result.
        GizUserInfo info = new GizUserInfo();
        info.setName(name);
        mPresenter.getChangeGizUserInfoName(SPUtils.getInstance().getString("token"), null, null,
                GizUserAccountType.GizUserNormal, info, this);
    }

    private void initWight() {
        name_xet_name.setText(getName());
    }

    private void clicks() {
        RxView.clicks(name_xet_close).throttleFirst(3L, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Only clears the text field; nothing is saved until the toolbar save item is
                // tapped.
                name_xet_name.setText("");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting_name, menu);
        return true;
    }

    @Override
    public void saveGizUserInfo(GizUserInfo info) {
        // A null result counts as failure and keeps the screen open. On success the cached info
        // with the new name is stored before finish, so the account page reads it on resume.
        if (info == null) {
            ToastUtils.showToast(R.string.reset_failed);
        } else {
            ToastUtils.showToast(R.string.reset_successful);
            SPUtils.getInstance().putObject("userInfo", userInfo);
            finish();
        }
    }

    @Override
    public void showError(int errcode) {
        super.showError(errcode);
        DialogLoding.cancel();
        // The message mapped by ErrorConstant is shown when it is not empty; an unmapped code
        // falls back to the generic reset-failed text.
        if (!TextUtils.isEmpty(ErrorConstant.toastError(errcode, mContext))) {
            ToastUtils.showToast(ErrorConstant.toastError(errcode, mContext));
        } else {
            ToastUtils.showToast(R.string.reset_failed);
        }
    }

    /**
     * Same fallback order as the account page: stored name, then phone, then login account, or ""
     * if none. Unlike save, this never replaces a stored name with the phone.
     */
    private String getName() {
        String name = SPUtils.getInstance().getString("account", "");

        GizUserInfo userInfo = SPUtils.getInstance().getObject("userInfo", GizUserInfo.class);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getName())) {
                name = userInfo.getName();
            } else if (!TextUtils.isEmpty(userInfo.getPhone())) {
                name = userInfo.getPhone();
            }
        }

        return name;
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_name;
    }
}
