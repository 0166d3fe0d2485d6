/*
 * Screen where the user enters the Wi-Fi network and password the device should join. On start it
 * fills the SSID with the phone's current network and, when that matches the saved "work_ssid",
 * also fills the saved password. The next button checks the SSID, saves both values to
 * SharedPreferences for the later onboarding screens and goes to AirlinkReadyActivity once fine
 * location permission is held, asking for it through XXPermissions when not. The Wi-Fi row and
 * icon open a network list dialog behind the same permission check, and the checkbox toggles
 * password visibility.
 */
package com.calderio.zhzn.module.config;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.location.LocUtils;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.net.NetworkUtils;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 配置 -> 配置流程 -> 等待连接的WiFi
 */
public class WorkWifiActivity extends BaseToolbarActivity {


    /**
     * Filled by the Butter Knife binding from the layout returned by getLayoutToolbarId.
     */
    @BindView(R.id.add_device_et_wifi)
    EditText et_wifi;
    @BindView(R.id.add_device_et_psw)
    EditText et_psw;
    @BindView(R.id.add_device_btn_next)
    Button btn_next;
    @BindView(R.id.add_device_cb_laws)
    CheckBox cb_laws;
    @BindView(R.id.add_device_iv_wifi)
    ImageButton iv_wifi;
    @BindView(R.id.add_device_layout_wifi)
    LinearLayout layout_wifi;

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(
                this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
        // Runs after the views are bound, so et_wifi and et_psw can be prefilled.
        getCurentWifiSSID();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.add_device_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.white));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tofinish();
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    protected void initWight() {

    }

    private void initClicks() {
        // throttleFirst lets only the first tap in any 3-second window through, so the dialogs and
        // screen change are not started twice.
        RxView.clicks(btn_next)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Both values are trimmed, so surrounding spaces are neither checked nor
                        // saved.
                        String ssid = et_wifi.getText().toString().trim();
                        String psw = et_psw.getText().toString().trim();
                        boolean isNext = isNext(ssid);
                        if (isNext) {
                            // Both values are saved before the empty-password dialog and the
                            // permission check, so they stay stored even if the user cancels
                            // afterwards.
                            SPUtils.getInstance().putString("work_ssid", ssid);
                            SPUtils.getInstance().putString("pass_ssid", psw);
                            // An empty password needs the user to accept the confirm dialog first.
                            // A non-empty one continues straight away.
                            if (TextUtils.isEmpty(psw)) {
                                DialogLoding.showRxDialogSureCancel(mContext, R.string.work_wifi_isnull, new DialogLoding.OnDialogLodingClick() {
                                    @Override
                                    public void onClick(View view) {
                                        toAirlinkReady();
                                    }
                                });
                            } else {
                                toAirlinkReady();
                            }

                        }
                    }
                });
        // The row and the icon lead to the same network picker.
        RxView.clicks(layout_wifi)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toWindowWifi();
                    }
                });
        RxView.clicks(iv_wifi)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toWindowWifi();
                    }
                });
        // checkedChanges emits the current state on subscribe, so the password field's input type
        // matches the checkbox from the start.
        RxCompoundButton.checkedChanges(cb_laws)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        // Ticked shows the password as plain text. Unticked sets a masked
                        // text-password input type.
                        if (b)
                            et_psw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        else
                            et_psw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        // Puts the cursor back at the end after the input type changes, so typing
                        // continues after the existing text.
                        Editable etable = et_psw.getText();
                        Selection.setSelection(etable, etable.length());
                    }
                });
    }


    /**
     * 监听Back键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key opens the confirm dialog. Returning true
        // prevents the default close.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            tofinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_config_device_workwifi;
    }

    /**
     * Fails only on an empty SSID, after trimming. For example, "   " becomes "" and shows the
     * choose-Wi-Fi toast, while any non-empty name passes.
     */
    private boolean isNext(String ssid) {
        boolean isNext = true;
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.showToast(R.string.choose_wifi_list_title);
            isNext = false;
        }
        return isNext;
    }

    private void getCurentWifiSSID() {
        // If the current SSID is empty, both fields stay blank. If the phone is on the saved work
        // network, both fields are filled. On any other network, only the SSID is filled.
        String curentWifiSSID = NetworkUtils.getCurentWifiSSID(getApplicationContext());
        String work_wifi_psw = SPUtils.getInstance().getString("pass_ssid", "");
        if (!TextUtils.isEmpty(curentWifiSSID)) {
            et_wifi.setText(curentWifiSSID);
            if (curentWifiSSID.equals(SPUtils.getInstance().getString("work_ssid"))) {
                et_psw.setText(SPUtils.getInstance().getString("pass_ssid"));
            }
        }
    }

    public void toAirlinkReady() {
        // The next screen needs fine location. Without it, an explanation dialog comes first and
        // the system request follows only if the user confirms.
        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
            RxActivityTool.skipActivityAndFinish(mContext, AirlinkReadyActivity.class);
        } else {
            String title = getString(R.string.permission_title);
            String mes = getString(R.string.permission_ACCESS_FINE_LOCATION);
            DialogLoding.CustomDialog(mContext, title, mes, new CustomDialog.CustomDialogConfirmListener() {
                @Override
                public void onConfirm() {
                    XXPermissions.with(mContext).permission(Permission.ACCESS_FINE_LOCATION).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            // If some permissions were not granted, the user stays here with a
                            // toast.
                            if (!all) {
                                ToastUtils.showLongToast("获取部分权限成功，但部分权限未正常授予");
                                return;
                            }
                            RxActivityTool.skipActivityAndFinish(mContext, AirlinkReadyActivity.class);
                            ToastUtils.showLongToast("获取权限成功");

                        }
                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            // If permission is permanently denied, the app's permission settings
                            // page opens so it can be granted by hand.
                            if (never) {
                                ToastUtils.showLongToast("被永久拒绝授权，请手动授予权限");
                                XXPermissions.startPermissionActivity((Context) mContext, permissions);

                            } else {
                                ToastUtils.showLongToast("获取权限失败");
                            }
                        }
                    });
                }

                @Override
                public void onCancel() {
                    // Declining the explanation dialog leaves the user on this screen.
                    ToastUtils.showLongToast(R.string.toast_permission_refuse);

                }
            });
        }
    }

    private void toWindowWifi() {
        // The network picker is gated on fine location in the same way. A picked SSID replaces the
        // field text, and the password is left as it is.
        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
            DialogLoding.showListDialog(mContext, new DialogLoding.OnDialogListItemClick() {
                @Override
                public void onItemClick(String ssid) {
                    et_wifi.setText(ssid);
                }
            });
        } else {
            String title = getString(R.string.permission_title);
            String mes = getString(R.string.permission_ACCESS_FINE_LOCATION);
            DialogLoding.CustomDialog(mContext, title, mes, new CustomDialog.CustomDialogConfirmListener() {
                @Override
                public void onConfirm() {
                    XXPermissions.with(mContext).permission(Permission.ACCESS_FINE_LOCATION).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            if (!all) {
                                ToastUtils.showLongToast("获取部分权限成功，但部分权限未正常授予");
                                return;
                            }
                            // After a full grant, the picker opens immediately so the user does
                            // not have to tap again.
                            DialogLoding.showListDialog(mContext, new DialogLoding.OnDialogListItemClick() {
                                @Override
                                public void onItemClick(String ssid) {
                                    et_wifi.setText(ssid);
                                }
                            });
                            ToastUtils.showLongToast("获取权限成功");

                        }
                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            if (never) {
                                ToastUtils.showLongToast("被永久拒绝授权，请手动授予权限");
                                XXPermissions.startPermissionActivity((Context) mContext, permissions);

                            } else {
                                ToastUtils.showLongToast("获取权限失败");
                            }
                        }
                    });
                }

                @Override
                public void onCancel() {
                    ToastUtils.showLongToast(R.string.toast_permission_refuse);

                }
            });
        }
    }

    private void tofinish() {
        // Confirming finishes this activity. Cancelling keeps the entered values.
        DialogLoding.CustomDialog(mContext, getString(R.string.tips), getString(R.string.cancel_sure), new CustomDialog.CustomDialogConfirmListener() {
            @Override
            public void onConfirm() {
                WorkWifiActivity.this.finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void toAirlinkCountDown() {
        // Depends on the device's location service being switched on, not just the permission. If
        // it is off, a toast is shown and the screen does not change.
        boolean isGPSEnable = LocUtils.isLocServiceEnable(mContext);
        if (isGPSEnable){
            RxActivityTool.skipActivityAndFinish(this, AirlinkCountDownActivity.class);
        }else {
            ToastUtils.showToast(R.string.toast_all_loction);
        }

    }

}
