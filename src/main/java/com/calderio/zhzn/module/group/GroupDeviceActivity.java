/*
 * Shows the devices of one group picked on the group list screen, and opens a control screen when
 * an online device is tapped. initWight parses the "info" extra into js, and onResume hands its
 * "id" to the presenter each time the screen resumes. The presenter answers through
 * showGroupDevice, which rebuilds the rows. A tap on an online row shows a loading dialog, hands
 * the device to the presenter and asks it to subscribe. The outcome returns through
 * getDidSetSubscribe, which picks the target activity from the device's product key, while the
 * bottom icon forwards this screen's extras to GroupSetActivity.
 */
package com.calderio.zhzn.module.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.calderio.zhzn.di.constant.DeployConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.control.DeviceControlActivity;
import com.calderio.zhzn.module.dual.DualControlActivity;
import com.calderio.zhzn.module.switchs.SwitchControlActivity;
import com.calderio.zhzn.module.three.ThreeControlActivity;
import com.calderio.zhzn.mvp.contract.GroupDeviceContract;
import com.calderio.zhzn.mvp.presenter.GroupDevicePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDeviceActivity extends BaseToolbarActivity<GroupDevicePresenter> implements GroupDeviceContract.GroupDeviceView {
    /**
     * Bottom icon that opens GroupSetActivity; bound by GroupDeviceActivity_ViewBinding together
     * with ll_in_group.
     */
    @BindView(R.id.bottom_item_second)
    ImageView item_second;
    /**
     * Container that showGroupDevice empties and refills with one inflated row per device.
     */
    @BindView(R.id.ll_in_group)
    LinearLayout ll_in_group;
    /**
     * Group record parsed from the "info" extra; it stays null when parsing fails, and onResume
     * then never queries devices.
     */
    private JSONObject js;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);// 注入Dagger2
    }

    @Override
    public void initToolbarWight() {
        // Uses the same main colour that initToolbar gives the toolbar background.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
    }

    private void initToolbar() {
        // mBack is set true just before the check, so the back arrow is always shown on this
        // screen.
        mBack = true;
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        // 判断设置返回按钮
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the settings or control screens reloads the
        // device list.
        if (js != null) {
            try {
                // If the record has no "id", getString throws JSONException, which is only logged,
                // so no query is made.
                String group_id = js.getString("id");
                mPresenter.queryGroupDevice(group_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initWight() {

        // Expects the "info" extra that GroupListActivity puts in, holding the tapped group's
        // record as a JSON string.
        Bundle args = getIntent().getExtras();
        try {
            js = new JSONObject(args.getString("info"));
            // group_name is optional; without it the toolbar keeps the title it already had.
            if (js.has("group_name")) {
                String group_name = js.getString("group_name");
                mToolbarCentre.setTitle(group_name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initClicks() {
        // throttleFirst lets the first tap through and drops further taps for 3 seconds, so a
        // double tap opens one settings screen; bindToLifecycle ends the subscription with the
        // activity's lifecycle.
        RxView.clicks(item_second)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toGroupSet();
                    }
                });
    }

    @Override
    public void showGroupDevice(List<GizWifiDevice> list) {
        // Old rows are removed first, so each call replaces the list instead of appending; an
        // empty list leaves the container empty.
        ll_in_group.removeAllViews();
        if (list.size() > 0) {
            for (final GizWifiDevice device : list) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_list, null);
                RelativeLayout group_item_layout = (RelativeLayout) view.findViewById(R.id.device_list_item_layout);
                TextView device_list_item_tv_name = (TextView) view.findViewById(R.id.device_list_item_tv_name);
                TextView device_list_item_tv_state = (TextView) view.findViewById(R.id.device_list_item_tv_state);
                TextView device_list_item_tv_owner = (TextView) view.findViewById(R.id.device_list_item_tv_owner);
                ImageView device_list_item_iv_icon = (ImageView) view.findViewById(R.id.device_list_item_iv_icon);
                // Icon resource is looked up from the device's product key in DeployConstant.
                device_list_item_iv_icon.setImageResource(DeployConstant.getProductKeyImg(device.getProductKey()));
                device_list_item_tv_name.setText(getProductName(device));
                // Only GizDeviceOnline and GizDeviceControlled count as online; any other net
                // status gets the offline label in the prompt colour.
                if (device.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceOnline && device.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    device_list_item_tv_state.setText(R.string.device_list_offline);
                    device_list_item_tv_state.setTextColor(ResourceUtil.getColor(mContext, R.color.cyht_prompt_text_color));
                } else {
                    device_list_item_tv_state.setText(R.string.device_list_online);
                    device_list_item_tv_state.setTextColor(ResourceUtil.getColor(mContext, R.color.green_font_color));
                }
                // Every row shows the same owner, the current user from getGizUserInfo, rather
                // than a value taken from the device.
                device_list_item_tv_owner.setText(getGizUserName(getGizUserInfo()));
                // The device is kept as the row's tag and read back in the listener, so each click
                // acts on that row's device.
                group_item_layout.setTag(device);
                group_item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final GizWifiDevice device = (GizWifiDevice) v.getTag();
                        // Net status is read again at tap time rather than trusting the label
                        // drawn earlier, so a device that went offline since gets the toast
                        // instead.
                        if (device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline
                                || device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                            DialogLoding.showRxDialogShapeLoading(mContext);
                            SPUtils.getInstance().putString("double_child", ""); //设置双路智能开关的子设备的
                            mPresenter.setDevice(device);
                            // The product secret for the subscribe call is taken from
                            // KEY_SECRET_MAP by the device's product key; the result comes back
                            // through getDidSetSubscribe.
                            mPresenter.setSubscribe(DeployConstant.KEY_SECRET_MAP.get(device.getProductKey()), true, device);
                        } else {
                            ToastUtils.showToast(R.string.toast_device_offline);
                        }
                    }
                });
                ll_in_group.addView(view);
            }
        }
    }

    @Override
    public void getDidSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSucuess) {
        // On failure nothing happens here; on success ModuleConstant is cleared before any
        // navigation.
        if (isSucuess) {
            ModuleConstant.clear();
            // 1.判断无线开关和空凋单元 进入无线开关界面
            if (device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") || device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
                toThreeControl();
            }
            // 2.判断双路开关
            else if (device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                toDualControl();
            }
            // 3.判断智能单路开关和插座 和计量插座
            else if (device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")||device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")||device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
                toSwitchControl();
            } else {
                toDeviceControl();
            }
        }
    }


    /**
     * Uses the alias when it is non-empty, otherwise the product name; for example an empty alias
     * and the name "单路计量开关" give "单路计量开关/插座", and an alias containing either phrase gets the same
     * suffix.
     */
    private String getProductName(GizWifiDevice device) {
        String productName = device.getProductName();
        String productAlias = device.getAlias();
        productName = (TextUtils.isEmpty(productAlias)) ? productName : productAlias;
        if (productName.contains("单路计量开关") || productName.contains("单路计量智能开关")) {
            productName = productName + "/插座";
        }
        return productName;
    }

    /**
     * Takes the first non-empty of name, username, phone and email, in that order, and returns ""
     * when all are empty; for example an empty name and the username "abc" give "abc".
     */
    private String getGizUserName(GizUserInfo userInfo) {
        String userName = userInfo.getName();
        if (TextUtils.isEmpty(userName)) {
            userName = userInfo.getUsername();
            if (TextUtils.isEmpty(userName)) {
                userName = userInfo.getPhone();
                if (TextUtils.isEmpty(userName)) {
                    userName = userInfo.getEmail();
                    if (TextUtils.isEmpty(userName)) {
                        userName = "";
                    }
                }
            }
        }
        return userName;
    }

    /**
     * Prefers the GizUserInfo stored under "userInfo"; if none is stored, it builds one named with
     * the stored "account" string, which getGizUserName then returns when non-empty.
     */
    private GizUserInfo getGizUserInfo() {
        GizUserInfo userInfo = SPUtils.getInstance().getObject("userInfo", GizUserInfo.class);
        if (userInfo == null) {
            userInfo = new GizUserInfo();
            userInfo.setName(SPUtils.getInstance().getString("account"));
        }
        return userInfo;
    }

    private void toGroupSet() {
        // Passes this screen's extras on unchanged, so GroupSetActivity receives the same "info"
        // and "jsonArray" values.
        Bundle args = getIntent().getExtras();
        RxActivityTool.skipActivity(mContext, GroupSetActivity.class, args);
    }

    @Override  // 获取布局
    public int getLayoutToolbarId() {
        // This layout must contain bottom_item_second and ll_in_group, or the view binding fails.
        return R.layout.activity_group_device;
    }

    // 进入设备控制界面
    public void toDeviceControl() {
        // Fallback for every product key that none of the branches in getDidSetSubscribe matches;
        // no extras are passed.
        RxActivityTool.skipActivity(mContext, DeviceControlActivity.class);
    }

    public void toThreeControl() {
        // Opened by the first branch of getDidSetSubscribe, which matches two product keys.
        RxActivityTool.skipActivity(mContext, ThreeControlActivity.class);
    }

    private void toDualControl() {
        // Opened by the second branch of getDidSetSubscribe, which matches one product key.
        RxActivityTool.skipActivity(mContext, DualControlActivity.class);
    }

    private void toSwitchControl() {
        // Opened by the third branch of getDidSetSubscribe, which matches three product keys.
        RxActivityTool.skipActivity(mContext, SwitchControlActivity.class);
    }

}
