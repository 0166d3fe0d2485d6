/*
 * Settings screen for the device held in DeviceConstant.device. It decides which setting rows to
 * show, opens a sub-screen or sends a device command when a row is tapped, and unbinds the device
 * on request. Row visibility is worked out once in initWight from the device's product key, the
 * user's sharing role and whether the account is an administrator. A hidden toolbar item tapped
 * more than ten times can later reveal calibration rows. Commands and unbinding go through
 * SetPresenter, whose results come back through the SetView callbacks, and every resume rechecks
 * the device status and closes the screen when no device is available.
 */
package com.calderio.zhzn.module.set;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeployConstant;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.main.MainActivity;
import com.calderio.zhzn.mvp.contract.SetContract;
import com.calderio.zhzn.mvp.presenter.SetPresenter;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.dialog.EditDialog;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingUserRole;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Uses SetPresenter, which initInject fills in. It implements SetView so that unbind, clear and
 * error results reach the show* methods below.
 */
public class SetActivity extends BaseToolbarActivity<SetPresenter> implements SetContract.SetView {

    /**
     * Rows bound from activity_set. initWight sets their visibility and initClicks attaches their
     * tap handlers, so a new row needs a field here and an entry in both methods.
     */
    @BindView(R.id.set_layout_name)         RelativeLayout layout_name;
    @BindView(R.id.set_view_memory)         LinearLayout view_memory;
    @BindView(R.id.set_view_lamp)           LinearLayout view_lamp;
    @BindView(R.id.set_view_display)           LinearLayout view_display;
    @BindView(R.id.set_view_button)         LinearLayout view_button;
    @BindView(R.id.set_view_price)          LinearLayout view_price;
    @BindView(R.id.set_view_share)          LinearLayout view_share;
    @BindView(R.id.set_view_history)        LinearLayout view_history;
    @BindView(R.id.set_view_export)         LinearLayout view_export;
    @BindView(R.id.set_view_infor)          LinearLayout view_infor;
    @BindView(R.id.set_view_calibration)    LinearLayout view_calibration;
    @BindView(R.id.set_view_calibration_e)    LinearLayout view_calibration_e;
    @BindView(R.id.set_view_alarm_type)     LinearLayout view_alarm_type;
    @BindView(R.id.set_view_recharge)       LinearLayout view_recharge;
    @BindView(R.id.set_view_recharge_info)       LinearLayout view_recharge_info;
    @BindView(R.id.set_view_prepay)       LinearLayout view_prepay;
    @BindView(R.id.set_view_clear_record)   LinearLayout view_clear_record;
    @BindView(R.id.set_view_clear_three)       LinearLayout view_clear_three;
    @BindView(R.id.set_view_error_list)       LinearLayout view_error_list;
    @BindView(R.id.set_view_alarm_list)       LinearLayout view_alarm_list;
    @BindView(R.id.set_view_lookuptable)       LinearLayout view_lookuptable;
    @BindView(R.id.set_view_variable)       LinearLayout view_variable;
    @BindView(R.id.set_btn_delete)  Button btn_delete;

    @Override
    protected void initInject() {
        // Fills mPresenter through the activity component. It must run before onResume or any tap
        // handler reaches mPresenter.
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        // Tints the status bar with the same main color that the toolbar gets in initToolbar.
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.cyht_main_color));
        // Runs the toolbar setup, then row visibility, then click wiring. initClicks subscribes to
        // every bound row, including rows that initWight has hidden, so a row revealed later by
        // the hidden toolbar taps already has its handler.
        initToolbar();
        initWight();
        initClicks();
    }

    private void initToolbar(){
        // mBack is set right before the check below, so this method installs the back icon and the
        // hidden-tap listener.
        mBack = true;
        mToolbarCentre.setTitle(R.string.set);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            // The listener acts only on the empty_click item inflated in onPrepareOptionsMenu and
            // counts its taps in num_Toolbar.
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.empty_click) {
                        // Taps 1 to 10 only raise the counter from 0 to 10. From the 11th tap on,
                        // every tap runs the reveal logic, because the counter is never reset
                        // while this activity lives.
                        if (num_Toolbar>=10){ // 10次点击
                            // Keys other than these four go to the inner checks. The four listed
                            // keys take the final else, which toasts and shows only the
                            // calibration row.
                            if (!DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c") && !DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212") &&
                                  !DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") && !DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")){
                                // The ten keys in this list take the else branch, which shows the
                                // calibration and error-list rows.
                                if (!DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") && !DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")  && !DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") && !DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                                        && !DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0") && !DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") && !DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1") && !DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe")
                                        && !DeviceConstant.device.getProductKey().equals("6e1a90ad31804dbb8b3d45c1fc506e78") && !DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")){
                                    if (DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")) {
                                        if (view_calibration!=null && view_calibration_e!=null && view_error_list!=null){
                                            visible(view_calibration);
                                            visible(view_calibration_e);
                                            visible(view_error_list);
                                        }
                                    }
                                }else {
                                    // Reached for the ten keys listed just above. It shows
                                    // calibration and the error list, and only when both rows are
                                    // bound.
                                    if (view_calibration!=null && view_error_list!=null){
                                        visible(view_calibration);
                                        visible(view_error_list);
                                    }
                                }
                            }else {
                                // Reached for the four keys in the outer check. A toast announces
                                // calibration and only the calibration row is shown.
                                ToastUtils.showToast(R.string.set_calibration_function_is_on);
                                if (view_calibration!=null){
                                    visible(view_calibration);
                                }
                            }
                        }else{ // 点击次数
                            num_Toolbar++;
                        }
                    }
                    // Returning false reports the item click as not consumed by this listener.
                    return false;
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    /**
     * Number of taps on the hidden empty_click item. It starts at 0 for each new instance of this
     * activity.
     */
    private int num_Toolbar=0;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Supplies the empty_click item that the toolbar listener counts. Returning true lets the
        // menu be displayed.
        getMenuInflater().inflate(R.menu.empty_click, menu);
        return true;
    }

    @Override
    public void onResume() {
        // The device status is checked again each time the screen comes to the foreground,
        // including when the user comes back from any sub-screen opened here.
        super.onResume();
        // If there is no device, or the status request answers through onClick, the screen closes
        // before the user can act on stale state.
        onGizDeviceControlled();
    }

    private void initWight(){
        // The share row is visible only to the owner and special sharing roles. Every other role
        // has it hidden.
        if (DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingOwner || DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingSpecial) {
            visible(view_share);
        }else{
            gone(view_share);
        }

        // For this key, pricing, history, export, alarm type, recharge, prepay, display and
        // three-phase clear are hidden for every role, and the information row is shown.
        if (DeviceConstant.device.getProductKey().equals("04a5a753a2714b23aaf47e97adf4b313")) {
            gone(view_price);
            gone(view_history);
            gone(view_export);
            visible(view_infor);
            gone(view_alarm_type);
            gone(view_recharge);
            gone(view_recharge_info);
            gone(view_prepay);
            gone(view_display);
            gone(view_clear_three);
        }else if (!DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") && !DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") && !DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")) {
            // These two keys skip the per-key chain and use their own role-based pair further
            // down.
            if (!DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") && !DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")) {
                // Each key from here on has two branches. The owner/special branch shows the
                // management rows. The branch for other roles hides name, lamp, button and most
                // management rows but keeps information.
                if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                    // For owner or special role, price, history, export and information are shown.
                    // Alarm type, recharge, prepay and three-phase clear are hidden.
                    if (DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingOwner || DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingSpecial) {
                        visible(view_price);
                        visible(view_history);
                        visible(view_export);
                        visible(view_infor);
                        gone(view_alarm_type);
                        gone(view_recharge);
                        gone(view_recharge_info);
                        gone(view_prepay);
                        gone(view_clear_three);
                    }else {
                        // Other roles also lose the name, lamp and button rows. History and
                        // information stay visible.
                        gone(layout_name);
                        gone(view_lamp);
                        gone(view_button);
                        gone(view_price);
                        visible(view_history);
                        gone(view_export);
                        visible(view_infor);
                        gone(view_alarm_type);
                        gone(view_recharge);
                        gone(view_recharge_info);
                        gone(view_prepay);
                        gone(view_clear_three);
                    }
                }else if (DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")) {
                    // Same as the previous key, except that display is hidden in both branches.
                    if (DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingOwner || DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingSpecial) {
                        visible(view_price);
                        visible(view_history);
                        visible(view_export);
                        visible(view_infor);
                        gone(view_alarm_type);
                        gone(view_recharge);
                        gone(view_recharge_info);
                        gone(view_prepay);
                        gone(view_display);
                        gone(view_clear_three);
                    }else {
                        gone(layout_name);
                        gone(view_lamp);
                        gone(view_button);
                        gone(view_price);
                        visible(view_history);
                        gone(view_export);
                        visible(view_infor);
                        gone(view_alarm_type);
                        gone(view_recharge);
                        gone(view_recharge_info);
                        gone(view_prepay);
                        gone(view_display);
                        gone(view_clear_three);
                    }
                }else if (DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")) {
                    if (DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingOwner || DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingSpecial) {
                        visible(view_price);
                        visible(view_history);
                        visible(view_export);
                        visible(view_infor);
                        // Unlike the two keys before it, this key shows display, recharge info,
                        // clear record and prepay to owners, and hides the alarm list.
                        visible(view_display);
                        gone(view_alarm_type);
                        gone(view_clear_three);
                        visible(view_recharge_info);
                        visible(view_clear_record);
                        visible(view_prepay);
                        gone(view_alarm_list);
                    }else {
                        // Other roles also lose memory and display, which leaves history and
                        // information.
                        gone(layout_name);
                        gone(view_lamp);
                        gone(view_button);
                        gone(layout_name);
                        gone(view_memory);
                        gone(view_lamp);
                        gone(view_display);
                        gone(view_button);
                        gone(view_price);
                        visible(view_history);
                        gone(view_export);
                        visible(view_infor);
                        gone(view_display);
                        gone(view_alarm_type);
                        gone(view_clear_three);
                        gone(view_recharge_info);
                        gone(view_clear_record);
                        gone(view_prepay);
                    }
                }else if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
                    // Same rows as the previous key, plus the alarm-type row for owners.
                    if (DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingOwner || DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingSpecial) {
                        visible(view_price);
                        visible(view_history);
                        visible(view_export);
                        visible(view_infor);
                        visible(view_display);
                        visible(view_alarm_type);
                        gone(view_clear_three);
                        visible(view_recharge_info);
                        visible(view_clear_record);
                        visible(view_prepay);
                        gone(view_alarm_list);
                    }else {
                        gone(layout_name);
                        gone(view_lamp);
                        gone(view_button);
                        gone(layout_name);
                        gone(view_memory);
                        gone(view_lamp);
                        gone(view_display);
                        gone(view_button);
                        gone(view_price);
                        visible(view_history);
                        gone(view_export);
                        visible(view_infor);
                        gone(view_display);
                        gone(view_alarm_type);
                        gone(view_clear_three);
                        gone(view_recharge_info);
                        gone(view_clear_record);
                        gone(view_prepay);
                    }
                }else if (DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")) {
                    // Same owner rows as the 41e9 key.
                    if (DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingOwner || DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingSpecial) {
                        visible(view_price);
                        visible(view_history);
                        visible(view_export);
                        visible(view_infor);
                        visible(view_display);
                        gone(view_alarm_type);
                        gone(view_clear_three);
                        visible(view_recharge_info);
                        visible(view_clear_record);
                        visible(view_prepay);
                        gone(view_alarm_list);
                    }else {
                        gone(layout_name);
                        gone(view_lamp);
                        gone(view_button);
                        gone(layout_name);
                        gone(view_memory);
                        gone(view_lamp);
                        gone(view_display);
                        gone(view_button);
                        gone(view_price);
                        // Unlike the similar keys, other roles also lose history here, so
                        // information is the only row left in this group.
                        gone(view_history);
                        gone(view_export);
                        visible(view_infor);
                        gone(view_display);
                        gone(view_alarm_type);
                        gone(view_clear_three);
                        gone(view_recharge_info);
                        gone(view_clear_record);
                        gone(view_prepay);
                    }
                }else if (!DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") && !DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
                    // These two keys take the role-based pair that follows the next block. Other
                    // keys are checked against one more key.
                    if (!DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") && !DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
                        // A key that reaches this point and is not this one matches no branch. Its
                        // rows keep the visibility they already had from the layout and the share
                        // check above.
                        if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())) {
                            // For owners, lamp, button, price, three-phase clear, display and
                            // variable are shown. Memory, export, history, recharge, alarms,
                            // prepay and the lookup table are hidden.
                            if (DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingOwner || DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingSpecial) {
                                gone(view_memory);
                                visible(view_lamp);
                                visible(view_button);
                                gone(view_export);
                                gone(view_history);
                                visible(view_infor);
                                visible(view_price);
                                visible(view_clear_three);
                                gone(view_recharge);
                                gone(view_recharge_info);
                                gone(view_clear_record);
                                gone(view_alarm_type);
                                gone(view_alarm_list);
                                gone(view_prepay);
                                visible(view_display);
                                gone(view_lookuptable);
                                // The variable row is shown first and then refined from the device
                                // info bytes, so a missing or short Device_Info array leaves it
                                // visible.
                                visible(view_variable);
                                // The length must be greater than 29 before index 29 is read. For
                                // example, a 30-byte array with byte 29 equal to 0 hides the row,
                                // and any other value there shows it.
                                if(ModuleConstant.Device_Info!=null&&ModuleConstant.Device_Info.length>29){
                                    if(ModuleConstant.Device_Info[29]==0){
                                        gone(view_variable);
                                    }else {
                                        visible(view_variable);
                                    }
                                }
                            }else {
                                // Other roles see only the information row among the rows handled
                                // here, and the variable row is hidden as well.
                                gone(layout_name);
                                gone(view_lamp);
                                gone(view_button);
                                gone(view_memory);
                                gone(view_lamp);
                                gone(view_button);
                                gone(view_export);
                                gone(view_history);
                                visible(view_infor);
                                gone(view_price);
                                gone(view_clear_three);
                                gone(view_recharge);
                                gone(view_recharge_info);
                                gone(view_clear_record);
                                gone(view_alarm_type);
                                gone(view_alarm_list);
                                gone(view_prepay);
                                gone(view_display);
                                gone(view_lookuptable);
                                gone(view_variable);
                            }
                        }
                    }else if (DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingOwner || DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingSpecial) {
                        gone(view_memory);
                        visible(view_lamp);
                        visible(view_button);
                        gone(view_export);
                        gone(view_history);
                        visible(view_infor);
                        visible(view_price);
                        visible(view_clear_three);
                        gone(view_recharge);
                        gone(view_recharge_info);
                        gone(view_clear_record);
                        gone(view_alarm_type);
                        gone(view_alarm_list);
                        gone(view_prepay);
                        visible(view_display);
                        gone(view_lookuptable);
                        visible(view_variable);
                    }else {
                        gone(layout_name);
                        gone(view_lamp);
                        gone(view_button);
                        gone(view_memory);
                        gone(view_lamp);
                        gone(view_button);
                        gone(view_export);
                        gone(view_history);
                        visible(view_infor);
                        gone(view_price);
                        gone(view_clear_three);
                        gone(view_recharge);
                        gone(view_recharge_info);
                        gone(view_clear_record);
                        gone(view_alarm_type);
                        gone(view_alarm_list);
                        gone(view_prepay);
                        gone(view_display);
                        gone(view_lookuptable);
                        gone(view_variable);
                    }
                }else if (DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingOwner || DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingSpecial) {
                    visible(view_price);
                    visible(view_history);
                    visible(view_export);
                    visible(view_infor);
                    gone(view_alarm_type);
                    gone(view_display);
                    gone(view_clear_three);
                    gone(view_lookuptable);
                    visible(view_recharge_info);
                    visible(view_clear_record);
                    visible(view_prepay);
                    gone(view_alarm_list);
                }else {
                    // Other roles of these two keys keep only history and information among the
                    // rows handled here.
                    gone(layout_name);
                    gone(view_lamp);
                    gone(view_button);
                    gone(layout_name);
                    gone(view_memory);
                    gone(view_lamp);
                    gone(view_display);
                    gone(view_button);
                    gone(view_price);
                    visible(view_history);
                    gone(view_export);
                    visible(view_infor);
                    gone(view_alarm_type);
                    gone(view_display);
                    gone(view_clear_three);
                    gone(view_lookuptable);
                    gone(view_recharge_info);
                    gone(view_clear_record);
                    gone(view_prepay);
                }
            }else if (DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingOwner || DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingSpecial) {
                visible(view_price);
                visible(view_export);
                visible(view_infor);
                gone(view_history);
                gone(view_memory);
                gone(view_alarm_type);
                gone(view_recharge);
                gone(view_recharge_info);
                gone(view_prepay);
                visible(view_clear_record);
                visible(view_display);
                gone(view_clear_three);
                gone(view_alarm_list);
            }else {
                // Other roles of those two keys keep only the information row among the rows
                // handled here.
                gone(layout_name);
                gone(view_lamp);
                gone(view_button);
                gone(view_price);
                gone(view_export);
                visible(view_infor);
                gone(view_history);
                gone(view_memory);
                gone(view_alarm_type);
                gone(view_recharge);
                gone(view_recharge_info);
                gone(view_prepay);
                gone(view_clear_record);
                gone(view_display);
                gone(view_clear_three);
            }
        }else if (DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingOwner || DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingSpecial) {
            visible(view_price);
            visible(view_history);
            visible(view_export);
            visible(view_infor);
            visible(view_clear_record);
            gone(view_alarm_type);
            gone(view_recharge);
            gone(view_recharge_info);
            gone(view_prepay);
            gone(view_display);
            gone(view_clear_three);
        }else {
            // Other roles of those three keys keep history and information.
            gone(layout_name);
            gone(view_lamp);
            gone(view_button);
            gone(view_price);
            visible(view_history);
            gone(view_export);
            visible(view_infor);
            gone(view_alarm_type);
            gone(view_recharge);
            gone(view_recharge_info);
            gone(view_prepay);
            gone(view_display);
            gone(view_clear_three);
        }

        // This administrator pass runs after the role-based pass. Rows it shows stay shown even
        // where a role branch hid them.
        if (DeployConstant.isAdministratorAccount()) { //如果登陆的是管理员账号
            // These two keys skip the full reveal. They get a toast and the calibration row only.
            if (!DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c") && !DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")) {
                // Keys outside this ten-key list get the full reveal only when they are one of the
                // two keys checked next. Any other key is left unchanged here.
                if (!DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") && !DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                        && !DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") && !DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                        && !DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0") && !DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe")
                        && !"6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey()) && !DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")
                        && !DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") && !DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")) {
                    if (DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")) {
                        // All three rows must be bound. If any of them is null, nothing in this
                        // block is shown, including the non-calibration rows.
                        if (view_calibration != null && view_calibration_e != null && view_error_list != null) {
                            visible(view_calibration);
                            visible(view_calibration_e);
                            visible(view_error_list);
                            visible(view_price);
                            visible(view_history);
                            visible(view_export);
                            visible(view_infor);
                            visible(view_alarm_type);
                            visible(view_display);
                            visible(view_clear_three);
                            visible(view_lookuptable);
                            visible(view_recharge_info);
                            visible(view_clear_record);
                            visible(view_prepay);
                        }
                    }
                }else {
                    // The ten listed keys get calibration, the error list and the management rows,
                    // and the alarm list is hidden. The calibration_e row is not touched for them.
                    if (view_calibration != null && view_error_list != null) {
                        visible(view_calibration);
                        visible(view_error_list);
                        gone(view_alarm_list);
                        visible(view_price);
                        visible(view_history);
                        visible(view_export);
                        visible(view_infor);
                        visible(view_alarm_type);
                        visible(view_display);
                        visible(view_clear_three);
                        visible(view_lookuptable);
                        visible(view_recharge_info);
                        visible(view_clear_record);
                        visible(view_prepay);
                    }
                }
            }else {
                ToastUtils.showToast(R.string.set_calibration_function_is_on);
                if (view_calibration != null) {
                    visible(view_calibration);
                }
            }
        }
    }

    /**
     * Every row uses the same pipeline. throttleFirst passes the first tap and drops further taps
     * for 3 seconds, so a quick double tap opens one screen. bindToLifecycle ties the subscription
     * to the activity lifecycle.
     */
    private void initClicks() {
        RxView.clicks(layout_name)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toSetName();
                    }
                });
        RxView.clicks(view_memory)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toMemory();
                    }
                });
        RxView.clicks(view_lamp)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toLamp();
                    }
                });
        RxView.clicks(view_display)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // These three keys open the multiple-choice display screen. Every other
                        // key opens the plain display screen.
                        if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey()) ||
                                "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey()) ||
                                "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey()) ) {
                            toMultiple();
                        }else {
                            toDisplay();
                        }
                    }
                });
        RxView.clicks(view_button)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toSetButton();
                    }
                });
        RxView.clicks(view_history)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toSetHistory();
                    }
                });
        RxView.clicks(view_infor)
                .throttleFirst(3,TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toSetInformation();
                    }
                });
        RxView.clicks(view_price)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The price screen is chosen by product-key group: S, D, W or WT. A key in
                        // none of the four groups makes the tap do nothing.
                        if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")){
                            toSetSPrice();
                        }else if (DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") || DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                            toSetDPrice();
                        }else  if (DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                                || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4") || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                                || DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0") || DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") || DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
                            toSetWPrice();
                        }else if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") || "6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey()) || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")) {
                            toSetWTPrice();
                        }
                    }
                });
        RxView.clicks(view_share)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toSetShare();
                    }
                });
        RxView.clicks(view_export)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toSetExport();
                    }
                });
        RxView.clicks(view_recharge)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toSetReCharge();
                    }
                });
        RxView.clicks(view_recharge_info)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toSetReChargeInfo();
                    }
                });
        RxView.clicks(view_clear_three)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A confirmation dialog comes first. onCancel does nothing, so no command
                        // is sent unless the user confirms.
                        DialogLoding.CustomDialog(mContext, getString(R.string.tips), getString(R.string.set_clear_dialog_message), new CustomDialog.CustomDialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // These two keys send a command under OtherCmd built from the
                                // values 1, 0, 0, 0. Each value is turned into a binary string,
                                // formatted by decimaSizeRight with width 8, joined and then
                                // converted to bytes.
                                if(DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") || DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")){
                                    byte[] empty = HexStrUtils.binaryStr2Bytes(TextUtils.decimaSizeRight(8,Integer.toBinaryString(1)) +
                                            TextUtils.decimaSizeRight(8,Integer.toBinaryString(0)) +
                                            TextUtils.decimaSizeRight(8,Integer.toBinaryString(0)) +
                                            TextUtils.decimaSizeRight(8,Integer.toBinaryString(0)));
                                    mPresenter.sendCommand("OtherCmd",empty, DeviceConstant.device);
                                }else if("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())) {
                                    // This key builds its command the same way from 4, 3 and 0.
                                    // The command is only sent after the password check in the
                                    // dialog that follows.
                                    byte[] empty = HexStrUtils.binaryStr2Bytes(TextUtils.decimaSizeRight(8,Integer.toBinaryString(4)) +
                                            TextUtils.decimaSizeRight(8,Integer.toBinaryString(3)) +
                                            TextUtils.decimaSizeRight(8,Integer.toBinaryString(0)));
                                    String tips = mContext.getString(R.string.set_clear_login_password);
                                    DialogLoding.EditTextDialog(mContext, tips, tips, new EditDialog.OnEditTextClickListener() {
                                        @Override
                                        public void onEditText(String s) {
                                            // The entry is compared with the login password stored
                                            // in SPUtils. A mismatch shows a toast and sends
                                            // nothing.
                                            if (SPUtils.getInstance().getString("password","").equals(s)){
                                                mPresenter.sendCommand("Cmd", empty, DeviceConstant.device);
                                            }else {
                                                ToastUtils.showToast(R.string.set_clear_password);
                                            }
                                        }
                                    });
                                }else {
                                    // Every other key sends EnergyClean with the value true
                                    // instead of a byte command.
                                    mPresenter.sendCommand("EnergyClean", true, DeviceConstant.device);
                                }
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });
        RxView.clicks(view_clear_record)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // These two keys open a screen to choose what to clear. All other keys
                        // open the record-clearing screen directly.
                        if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())  || "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())) {
                            toSetClearChose();
                        }else {
                            toSetClearRecord();
                        }
                    }
                });

        RxView.clicks(view_alarm_type)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toSetAlarmType();
                    }
                });
        RxView.clicks(view_calibration)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // These three keys calibrate in place through a text dialog instead of
                        // opening a screen.
                        if (DeviceConstant.device.getProductKey().equals("6e1a90ad31804dbb8b3d45c1fc506e78") || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                                || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")){
                            DialogLoding.EditTextDialog(mContext, "校准", new EditDialog.OnEditTextClickListener() {
                                @Override
                                public void onEditText(String s) {
                                    // Only non-empty integer text is sent, as the byte pair {0x05,
                                    // value}. The cast keeps only the low 8 bits: 20 is sent as
                                    // 20, but 300 becomes 44 (300 minus 256).
                                    if (TextUtils.isNoEmpty(s) && TextUtils.isInteger(s)) {
                                        byte[] empty = {0x05,(byte) Integer.parseInt(s)};
                                        mPresenter.sendCommand("Cmd", empty, DeviceConstant.device);
                                    } else {
                                        // Any other input shows a format-error toast and sends
                                        // nothing.
                                        ToastUtils.showToast("格式错误");
                                    }
                                }
                            });
                        }else if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") || DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3"))
                            toCalibrationT();
                        else {
                            // Keys other than the three above and the two keys that open the T
                            // calibration screen open the standard calibration screen.
                            toCalibration();
                        }
                    }
                });
        RxView.clicks(view_calibration_e)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toCalibrationE();
                    }
                });
        RxView.clicks(view_alarm_list)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toAlarmList();
                    }
                });
        RxView.clicks(view_error_list)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toErrorList();
                    }
                });
        RxView.clicks(view_prepay)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toPrepay();
                    }
                });
        RxView.clicks(view_lookuptable)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toLookUpTable();
                    }
                });
        RxView.clicks(view_variable)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toVariable();
                    }
                });
        // Unbinding takes three steps: the delete confirmation, a password dialog checked against
        // the stored login password, and then the presenter's unbindDevice call.
        RxView.clicks(btn_delete).throttleFirst(3, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                DialogLoding.delete(mContext, new DialogLoding.OnDialogLodingClick() {
                    @Override
                    public void onClick(View view) {
                        String tips = mContext.getString(R.string.set_clear_login_password);
                        DialogLoding.EditTextDialog(mContext, tips, tips, new EditDialog.OnEditTextClickListener() {
                            @Override
                            public void onEditText(String s) {
                                if (SPUtils.getInstance().getString("password","").equals(s)){
                                    // uid and token are read from SPUtils. The did comes from the
                                    // presenter's device, not from DeviceConstant.device.
                                    mPresenter.unbindDevice(SPUtils.getInstance().getString("uid"),SPUtils.getInstance().getString("token"),mPresenter.getDevice().getDid(),SetActivity.this);
                                }else {
                                    ToastUtils.showToast(R.string.set_clear_password);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void showUnbindDevice(Map<String, Object> data) {
        // Stores "finish" under double_child, then closes the loading dialog, shows the success
        // toast and replaces this screen with MainActivity.
        SPUtils.getInstance().putString("double_child","finish");
        DialogLoding.cancel();
        ToastUtils.showToast(R.string.unbound_success);
        RxActivityTool.skipActivityAndFinish(mContext, MainActivity.class);
    }

    @Override
    public void showReceiveClear() {
        DialogLoding.cancel();
        ToastUtils.showToast(R.string.set_clear_record_success);
    }

    @Override
    public void showError(String e) {
        DialogLoding.cancel();
        ToastUtils.showToast(e);
    }

    @Override
    public void showError(int errorCode) {
        // The base class handles the code first. The code is then mapped to text by
        // ErrorConstant.toastError, and an empty result shows no toast.
        super.showError(errorCode);
        DialogLoding.cancel();
        String error = ErrorConstant.toastError(errorCode, mContext);
        if (!TextUtils.isEmpty(error))
            ToastUtils.showToast(error);
    }

    private void onGizDeviceControlled() {
        // With no device on the presenter, the screen finishes at once and no status request is
        // made.
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            // The loading dialog stays up until one of the two status callbacks closes it. onClick
            // also closes the screen, while onSuccess only closes the dialog.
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

    /**
     * Each helper below opens one settings activity through RxActivityTool.skipActivity. Unlike
     * skipActivityAndFinish, used after unbinding, these calls do not finish this screen.
     */
    private void toSetName() {
        RxActivityTool.skipActivity(this, SetNameActivity.class);
    }

    private void toMemory() {
        RxActivityTool.skipActivity(this, SetMemoryActivity.class);
    }

    private void toLamp() {
        RxActivityTool.skipActivity(this, LampActivity.class);
    }

    private void toDisplay() {
        RxActivityTool.skipActivity(this, SetDisplayActivity.class);
    }

    /**
     * The display row uses this instead of toDisplay for three product keys.
     */
    private void toMultiple() {
        RxActivityTool.skipActivity(this, SetMultipleChoiceActivity.class);
    }

    private void toSetButton() {
        RxActivityTool.skipActivity(this, SetButtonActivity.class);
    }

    /**
     * The price row sends the S, D, W and WT price helpers different product-key groups.
     */
    private void toSetSPrice() {
        RxActivityTool.skipActivity(this, SetPriceSActivity.class);
    }

    private void toSetDPrice() {
        RxActivityTool.skipActivity(this, SetPriceDActivity.class);
    }

    private void toSetWPrice() {
        RxActivityTool.skipActivity(this, SetPriceWActivity.class);
    }

    private void toSetWTPrice() {
        RxActivityTool.skipActivity(this, SetPriceWTActivity.class);
    }

    private void toSetShare() {
        RxActivityTool.skipActivity(this, SetShareActivity.class);
    }

    private void toSetHistory() {
        RxActivityTool.skipActivity(this, SetHistoryActivity.class);
    }

    private void toSetExport() {
        RxActivityTool.skipActivity(this, SetExportActivity.class);
    }

    private void toSetInformation() {
        RxActivityTool.skipActivity(this, SetInformationActivity.class);
    }

    private void toCalibration() {
        RxActivityTool.skipActivity(this, SetCalibrationActivity.class);
    }

    private void toCalibrationE() {
        RxActivityTool.skipActivity(this, SetCalibrationEActivity.class);
    }

    /**
     * Used by the calibration row for its two T keys.
     */
    private void toCalibrationT() {
        RxActivityTool.skipActivity(this, SetCalibrationTActivity.class);
    }

    private void toErrorList() {
        RxActivityTool.skipActivity(this, SetErrorListActivity.class);
    }

    private void toAlarmList() {
        RxActivityTool.skipActivity(this, SetAlarmListActivity.class);
    }

    private void toSetAlarmType() {
        // The same two keys that get the clear chooser also get the second alarm-type screen.
        // Every other key gets the first one.
        if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey()) || "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())) {
            RxActivityTool.skipActivity(this, SetAlarmTypeIIActivity.class);
        }else {
            RxActivityTool.skipActivity(this, SetAlarmTypeActivity.class);
        }
    }

    private void toSetReCharge() {
        RxActivityTool.skipActivity(this, SetReChargeActivity.class);
    }

    private void toSetReChargeInfo() {
        RxActivityTool.skipActivity(this, SetRechargeInfoActivity.class);
    }

    private void toSetClearRecord() {
        RxActivityTool.skipActivity(this, SetClearRecordActivity.class);
    }

    private void toSetClearChose() {
        RxActivityTool.skipActivity(this, SetClearChoseActivity.class);
    }

    private void toPrepay() {
        RxActivityTool.skipActivity(this, SetPrepayActivity.class);
    }

    private void toLookUpTable() {
        RxActivityTool.skipActivity(this, SetLookUpTableActivity.class);
    }

    private void toVariable() {
        RxActivityTool.skipActivity(this, SetVariableActivity.class);
    }

    /**
     * Called from the status check when there is no device or the status request answers through
     * onClick.
     */
    private void tofinish() {
        finish();
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set;
    }
}
