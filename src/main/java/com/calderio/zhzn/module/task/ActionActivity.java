/*
 * Shows an open/closed setting as a pair of check boxes and keeps the choice in shared static
 * state in ModuleConstant. For one product key the setting is a byte in ModuleConstant.bytes, at
 * index 2 when the stored "time_edit" preference is "DT" and at index 3 otherwise. For any other
 * product it is the two characters at offsets 20 and 21 of ModuleConstant.value. updateUI copies
 * that state into the check boxes, the click handlers write to it, and every exit path goes
 * through save, which refreshes the boxes and then finishes the activity.
 */
package com.calderio.zhzn.module.task;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ActionActivity extends BaseToolbarActivity {

    @BindView(R.id.action_layout_open)
    RelativeLayout action_layout_open;          //面板区域按钮开启状态
    @BindView(R.id.action_layout_close)
    RelativeLayout action_layout_close;        //面板区域按钮关闭状态
    @BindView(R.id.action_cb_open)
    CheckBox action_cb_open;                   //面板区域 开启状态的选择框
    @BindView(R.id.action_cb_close)
    CheckBox action_cb_close;                 //面板区域 关闭状态的选择框


    @Override
    protected void initToolbarWight() {
        //更改状态栏的背景颜色
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
        // updateUI runs last, so the boxes show the shared state as it stands when the screen
        // opens.
        updateUI();
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.action);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(ActionActivity.this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(ActionActivity.this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            // Toolbar back goes through save, the same as the hardware back key, so both exits
            // refresh and close the screen the same way.
            mToolbarCentre.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {

    }


    /**
     * 初始化点击事件
     */
    private void initClicks() {
        //开启的点击事件
        RxView.clicks(action_layout_open).throttleFirst(3, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // throttleFirst above passes only the first click in any 3-second window, and
                // bindToLifecycle ties the subscription to the activity's lifecycle. A matching
                // product key selects the byte-array form of the setting.
                if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
                    // The length check guards indexes 2 and 3. If bytes is null or shorter than 4,
                    // nothing is written, but save still closes the screen.
                    if (ModuleConstant.bytes != null && ModuleConstant.bytes.length >= 4) {
                        // The stored "time_edit" string chooses the byte: "DT" selects index 2,
                        // and any other value selects index 3.
                        if (SPUtils.getInstance().getString("time_edit").equals("DT")) {
                            ModuleConstant.bytes[2] = 1;
                        } else {
                            ModuleConstant.bytes[3] = 1;
                        }
                    }
                } else {
                    // Splices "01" over characters 20 and 21 and keeps the rest. For a
                    // 24-character value, characters 0-19 and 22-23 are unchanged. The value must
                    // have at least 22 characters, or substring throws.
                    ModuleConstant.value = ModuleConstant.value.substring(0, 20) + "01" + ModuleConstant.value.substring(22, ModuleConstant.value.length());
                }
                save();
            }
        });
        //关闭的点击事件
        RxView.clicks(action_layout_close).throttleFirst(3, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Mirrors the open handler, writing 0 or "00" into the same slot.
                if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
                    if (ModuleConstant.bytes != null && ModuleConstant.bytes.length >= 4) {
                        if (SPUtils.getInstance().getString("time_edit").equals("DT")) {
                            ModuleConstant.bytes[2] = 0;
                        } else {
                            ModuleConstant.bytes[3] = 0;
                        }
                    }
                } else {
                    ModuleConstant.value = ModuleConstant.value.substring(0, 20) + "00" + ModuleConstant.value.substring(22, ModuleConstant.value.length());
                }
                save();
            }
        });
    }

    /**
     * 根据传递来的值,改变界面
     */
    private void updateUI() {
        // Reads the same slot the click handlers write. A value other than 0 or 1 (or "00" or
        // "01") leaves both boxes as they are.
        if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
            if (ModuleConstant.bytes != null && ModuleConstant.bytes.length >= 4) {
                if (SPUtils.getInstance().getString("time_edit").equals("DT")) {
                    if (ModuleConstant.bytes[2] == (byte) 0) {
                        action_cb_open.setChecked(false);
                        action_cb_close.setChecked(true);
                    }
                    if (ModuleConstant.bytes[2] == (byte) 1) {
                        action_cb_open.setChecked(true);
                        action_cb_close.setChecked(false);
                    }
                } else {
                    if (ModuleConstant.bytes[3] == (byte) 0) {
                        action_cb_open.setChecked(false);
                        action_cb_close.setChecked(true);
                    }
                    if (ModuleConstant.bytes[3] == (byte) 1) {
                        action_cb_open.setChecked(true);
                        action_cb_close.setChecked(false);
                    }
                }
            }
        } else {
            // If characters 20 and 21 are "01", the open box is checked; if they are "00", the
            // close box is checked.
            String value = ModuleConstant.value.substring(20, 22);
            if (value.equals("00")) {
                action_cb_open.setChecked(false);
                action_cb_close.setChecked(true);
            }
            if (value.equals("01")) {
                action_cb_open.setChecked(true);
                action_cb_close.setChecked(false);
            }
        }
    }

    /**
     * 对回退键进行重写
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run; save
        // finishes the activity itself. Other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            save();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 刷新界面后关闭当前界面
     */
    private void save() {
        // Refreshes the boxes from the state just written, then closes. No result is set here, so
        // the choice travels only through the static ModuleConstant fields.
        updateUI();
        tofinish();
    }

    private void tofinish() {
//完成现在的Activity
        finish();
    }

    @Override
    public int getLayoutToolbarId() {
        // This layout must contain the four views that ActionActivity_ViewBinding looks up by id.
        return R.layout.activity_task_time_action;
    }
}
