/*
 * Shows the screen before network setup for the device type stored under "device_type" in SPUtils:
 * it plays a GIF chosen for that type and shows either the Bluetooth button or the pairing button,
 * as DeployConstant.isBleDevice decides. Both buttons take their enabled state from the
 * confirmation checkbox, and tv_select toggles that checkbox, so tapping the text works the same
 * as tapping the box. A button click first checks the location service (pairing path) or the
 * Bluetooth permission and adapter (Bluetooth path), then hands over to the matching countdown
 * screen. Back from the toolbar or the hardware key always goes through a confirm dialog.
 */
package com.calderio.zhzn.module.config;

import android.content.Context;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.blue.BlueUtils;
import cn.invincible.rui.apputil.utils.location.LocUtils;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.gif.GifView;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeployConstant;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述: 准备配网页面
 */
public class AirlinkReadyActivity extends BaseToolbarActivity {

    /**
     * These view fields are package-private so AirlinkReadyActivity_ViewBinding can assign them;
     * they are null after unbind.
     */
    @BindView(R.id.ready_btn_ble)
    Button btn_ble;//蓝牙配网
    @BindView(R.id.ready_btn_air)
    Button btn_air;//配对配网
    @BindView(R.id.airlink_ready_cb_select)
    CheckBox cb_select;//选择确认
    @BindView(R.id.airlink_ready_tv_prompt)
    TextView tv_prompt;//配对指示灯闪烁方法
    @BindView(R.id.airlink_ready_tv_select)
    TextView tv_select;//选择确认文字

    @Override
    protected void initToolbarWight() {
        //设置打开或者关闭沉浸式
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
    }

    /*
     * 功能描述: 设置Toolbar
     */
    private void initToolbar() {
        // mBack is set to true just before it is tested, so this screen always gets the back icon
        // and the else branch is not taken here.
        mBack = true;
        mToolbarCentre.setTitle(R.string.airlink_ready_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));

        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back does not close the page directly; tofinish asks for confirmation first.
                    tofinish();
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    /*
     * 功能描述: BaseView
     */
    protected void initWight() {
        // setFlags replaces the whole flag set of the paint with the underline flag rather than
        // adding it to the current flags.
        tv_prompt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        GifView gv = (GifView) findViewById(R.id.airlink_ready_iv);
        // A missing or unrecognised value still produces a screen: getGifImage falls back to its
        // default GIF, and the button choice follows whatever isBleDevice returns for that value.
        String device_type = SPUtils.getInstance().getString("device_type");
        gv.setMovieResource(getGifImage(device_type));

        //区分配对配网 还是蓝牙配网
        if (DeployConstant.isBleDevice(device_type)) {//蓝牙配网
            // Exactly one of the two start buttons is visible, so only one setup path can be
            // started from this page.
            visible(btn_ble);
            gone(btn_air);
        } else {//配对配网
            gone(btn_ble);
            visible(btn_air);
        }
    }

    /*
     * 功能描述: 注册点击事件
     */
    private void initClicks() {
        //开始配网
        RxView.clicks(btn_air).throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // throttleFirst lets the first click through and drops further clicks for
                        // 3 seconds, so a quick double tap cannot start the next screen twice;
                        // bindToLifecycle ends the subscription with the activity.
                        toAirlinkCountDown();
                    }
                });

        //开始配网
        RxView.clicks(btn_ble).throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Same 3-second throttle as the pairing button; the permission and
                        // Bluetooth checks run inside toBlelinkCountDown.
                        toBlelinkCountDown();
                    }
                });

        //闪烁解决办法
        RxView.clicks(tv_prompt).throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Goes to ResetActivity, where the user can see how to make the indicator
                        // light blink.
                        toReset();
                    }
                });// 跳转流程

        //选择框
        RxView.clicks(tv_select)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Flipping the checkbox here fires the checkedChanges stream below, which
                        // updates both buttons, so tapping the label has the same effect as
                        // tapping the box.
                        if (cb_select.isChecked()) {
                            cb_select.setChecked(false);
                        } else {
                            cb_select.setChecked(true);
                        }
                    }
                });

        //选择监听
        RxCompoundButton.checkedChanges(cb_select)
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean select) throws Exception {
                        // RxBinding's checkedChanges also emits the current state when subscribed,
                        // so an unticked box leaves both buttons disabled from the start; both are
                        // updated even though only one is visible.
                        btn_air.setEnabled(select);
                        btn_ble.setEnabled(select);
                    }
                });
    }


    /*
     * 功能描述: 获取Gif图片ID
     */
    public static int getGifImage(String device_type) {
        // Maps the device type string to a GIF resource by exact string match; null, empty or
        // unlisted values match no branch and return R.drawable.dlkg. Putting the literal on the
        // left of equals means a null argument gives false instead of throwing.
        int gifid = R.drawable.dlkg;
        if ("04a5a753a2714b23aaf47e97adf4b313".equals(device_type)) {//断路开关
            gifid = R.drawable.dlkg;
        } else if ("93dc4922c86a435ea6b19317e696eed4".equals(device_type)
                || "528430edb9ca44da99d255b6a3834210".equals(device_type)) {
            gifid = R.drawable.dljl;
        } else if ("68e84597981d48af8b36e083777f36b1".equals(device_type)
                || "58fa5b6b938d4d22a1f5253c8060e2d9".equals(device_type)) {//电箱模块
            gifid = R.drawable.dxmk;
        } else if ("9d927f707687495a8c9bb9a7af423f7c".equals(device_type)) {
            gifid = R.drawable.sljl;
        } else if ("24a83747784e44cd9a36151c0c5c449c".equals(device_type)) {
            gifid = R.drawable.kgdb;
        } else if ("41e95421a36f41b5ad2565b1c7391522".equals(device_type)
                || "7707605c7f584e4d8f30ed74d1260296".equals(device_type)) {
            gifid = R.drawable.kgdb_lcd;
        } else if ("fbc6906fa7d3478d9e19db420de1fdfe".equals(device_type)
                || "6e1a90ad31804dbb8b3d45c1fc506e78".equals(device_type)) {//三相电表
            gifid = R.drawable.sxdb;
        } else if ("6016e9f287c0427994127a15dbdf6df4".equals(device_type)) {//86款墙壁开关
            gifid = R.drawable.wall86;
        }
        return gifid;
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_config_airlink_ready;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press (repeat count 0) opens the dialog and is
        // consumed; repeat events from a held key go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            tofinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 功能描述: 返回上一页 弹出提示窗
     */
    private void tofinish() {
        // Confirm finishes the activity; cancel does nothing, so the user stays on this page.
        DialogLoding.CustomDialog(mContext, getString(R.string.tips), getString(R.string.cancel_sure), new CustomDialog.CustomDialogConfirmListener() {
            @Override
            public void onConfirm() {
                AirlinkReadyActivity.this.finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 功能描述: 跳转WiFi页
     */
    private void toWorkWifi() {
        // Opens WorkWifiActivity through skipActivityAndFinish.
        RxActivityTool.skipActivityAndFinish(AirlinkReadyActivity.this, WorkWifiActivity.class);
    }

    /**
     * 功能描述: 跳转重置页
     */
    private void toReset() {
        RxActivityTool.skipActivityAndFinish(AirlinkReadyActivity.this, ResetActivity.class);
    }

    /**
     * 功能描述: 跳转配对页
     */
    private void toAirlinkCountDown() {
        // With the location service off, the user gets a toast and stays here; nothing is retried
        // automatically.
        if (LocUtils.isLocServiceEnable(mContext)) {//定位状态
            RxActivityTool.skipActivityAndFinish(AirlinkReadyActivity.this, AirlinkCountDownActivity.class);
        } else {
            ToastUtils.showToast(R.string.toast_all_loction);
        }
    }

    /**
     * 功能描述: 跳转蓝牙页
     */
    private void toBlelinkCountDown() {
        // The runtime check uses the BLUETOOTH_ADVERTISE permission string. If it is granted and
        // the adapter is on, the user goes straight to BleLinkCountDownActivity; if the adapter is
        // off, a toast is shown; if it is not granted, an explanation dialog comes first and only
        // its confirm button requests the permission.
        if (XXPermissions.isGranted(AirlinkReadyActivity.this, "android.permission.BLUETOOTH_ADVERTISE")) {
            //判断蓝牙状态
            if (BlueUtils.isBluetoothEnable(mContext)) {
                RxActivityTool.skipActivityAndFinish(AirlinkReadyActivity.this, BleLinkCountDownActivity.class);
            } else {
                ToastUtils.showToast(R.string.toast_all_blue);
            }
        } else {
            DialogLoding.CustomDialog(mContext, getString(R.string.permission_title), getString(R.string.permission_ACCESS_FINE_LOCATION), new CustomDialog.CustomDialogConfirmListener() {
                @Override
                public void onConfirm() {
                    XXPermissions.with(mContext)
                            // 申请单个权限
                            .permission("android.permission.BLUETOOTH_ADVERTISE")
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    // all is false when only some requested permissions were
                                    // granted; the method then returns after the toast and does
                                    // not move on.
                                    if (!all) {
                                        ToastUtils.showLongToast("获取部分权限成功，但部分权限未正常授予");
                                        return;
                                    }
                                    //判断蓝牙状态
                                    if (BlueUtils.isBluetoothEnable(mContext)) {
                                        RxActivityTool.skipActivityAndFinish(mContext, BleLinkCountDownActivity.class);
                                    } else {
                                        ToastUtils.showToast(R.string.toast_all_blue);
                                    }
                                    // This toast runs after the Bluetooth check in both branches,
                                    // even when the adapter was off and no navigation happened.
                                    ToastUtils.showLongToast("获取权限成功");
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                    // never is true when the user chose never to be asked again;
                                    // the system permission settings page for this app is opened,
                                    // because a new request would not show a prompt.
                                    if (never) {
                                        ToastUtils.showLongToast("被永久拒绝授权，请手动授予权限");
                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.startPermissionActivity((Context) mContext, permissions);
                                    } else {
                                        ToastUtils.showLongToast("获取权限失败");
                                    }
                                }
                            });
                }

                @Override
                public void onCancel() {
                    // Declining the explanation dialog shows a toast and sends no permission
                    // request.
                    ToastUtils.showLongToast(R.string.toast_permission_refuse);
                }
            });
        }
    }

}
