/*
 * Lets the user rename the presenter's device and, for one product key, name its two channels as
 * well, then saves the result through the presenter. initWight fills the fields from the device's
 * alias or product name and, for that key, from its remark; the toolbar's save item builds the
 * names, calls setCustomInfo and shows a loading dialog that showCustomInfo or showError later
 * closes, the first also ending the screen. Each onResume ends the screen without a device, and
 * otherwise checks device status behind a loading dialog.
 */
package com.calderio.zhzn.module.set;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.edittext.XEditText;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.mvp.contract.SetNameContract;
import com.calderio.zhzn.mvp.presenter.SetNamePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

import java.util.Map;

public class SetNameActivity extends BaseToolbarActivity<SetNamePresenter> implements SetNameContract.SetNameViewv {

    @BindView(R.id.set_name_tv_name)
    TextView tv_name;

    @BindView(R.id.set_name_xet_name)
    XEditText xet_name;

    @BindView(R.id.set_name_double_xet_first_name)
    XEditText xet_first_name;

    @BindView(R.id.set_name_double_xet_second_name)
    XEditText xet_second_name;

    @BindView(R.id.set_name_layout_double)
    LinearLayout layout_double;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_name);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.white));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        // mBack is set to true just above, so the else branch never runs here.
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.modifyname_save:
                            save();
                            break;
                    }
                    return false;
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onGizDeviceControlled();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_name,menu);
        return true;
    }

    private void initWight() {
        tv_name.setText(getDeviceName());
        xet_name.setText(getDeviceName());
        // initWight dereferences the presenter's device without a null check, so that device must
        // already exist.
        if (mPresenter.getDevice().getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")){
            visible(new View[]{layout_double});
            // the remark holds both channel names as "first:second"
            String customer = mPresenter.getDevice().getRemark();
            // The remark is used only when non-empty, containing ':' and longer than three
            // characters; "A:B" fails the length test and leaves both fields empty.
            if (!TextUtils.isEmpty(customer)&&customer.contains(":")&&customer.length()>3){
                // A limit of -1 keeps trailing empty parts, so "Left:" gives ["Left", ""] and
                // strs[1] always exists; with more colons, as in "a:b:c", only the first two parts
                // are shown.
                String[] strs=customer.split(":", -1);
                xet_first_name.setText(strs[0]);
                xet_second_name.setText(strs[1]);
            }
        }else{
            gone(new View[]{layout_double});
        }
    }

    private void save(){
        String str_Name = xet_name.getText().toString();
        if (TextUtils.isEmpty(str_Name)) {
            // An empty name falls back to the product name of DeviceConstant.device, not of the
            // presenter's device.
            str_Name = DeviceConstant.device.getProductName();
        }

        if (mPresenter.getDevice().getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")){

            String first_str_Name = xet_first_name.getText().toString();
            String second_str_Name = xet_second_name.getText().toString();
            // Blank channel names fall back to default strings, so the saved pair always has text
            // on both sides.
            if (TextUtils.isEmpty(first_str_Name)) {
                first_str_Name = getString(R.string.single_name);
            }
            if (TextUtils.isEmpty(second_str_Name)) {
                second_str_Name = getString(R.string.double_name);
            }

            // Joined as "first:second", e.g. "Kitchen:Hall", the format initWight splits back
            // apart.
            String setName = first_str_Name+":"+second_str_Name;

            // The two-channel overload passes the joined channel names along with the device name.
            mPresenter.setCustomInfo(setName,str_Name,mPresenter.getDevice(),this);

        }else{
            mPresenter.setCustomInfo(str_Name,mPresenter.getDevice(),this);
        }

        // The dialog opens after the request is issued and is closed in showError or
        // showCustomInfo.
        DialogLoding.showRxDialogShapeLoading(this);
    }

    @Override
    public void showError(String message) {
        DialogLoding.cancel();
        ToastUtils.showToast(message);
    }

    @Override
    public void showCustomInfo(Map<String, Object> map) {
        DialogLoding.cancel();
        ToastUtils.showToast(R.string.set_name_toast_success);
        tofinish();
    }

    private void onGizDeviceControlled() {
        if(mPresenter.getDevice()==null){
            tofinish();
        }else{
            DialogLoding.showRxDialogShapeLoading(this);
            mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                @Override
                public void onClick() {
                    DialogLoding.cancel();
                    tofinish();
                }

                @Override
                public void onSuccess() {
                    DialogLoding.cancel();
                }
            });
        }
    }

    private String getDeviceName() {
        String device_name = mPresenter.getDevice().getAlias();
        // An empty alias falls back to the product name.
        if (TextUtils.isEmpty(device_name)) {
            device_name = mPresenter.getDevice().getProductName();
        }
        return device_name;
    }

    private void tofinish(){
        finish();
    }
    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_name;
    }


}
