/*
 * Shows a picker of supported device types and routes the user to the next setup screen. Eleven
 * fixed string keys become rows inside layout_lin, each with a label and image looked up through
 * DeployConstant. Tapping a row saves its key under "device_type" in SPUtils and replaces this
 * screen with WorkWifiActivity. The scan-code entry leads to AirlinkCapActivity only once the
 * camera permission is held, and toAirlinkReady does the same for fine location. Setup runs from
 * initToolbarWight in a fixed order: status bar, toolbar, rows, then clicks, so the bound views
 * must already be filled when it runs.
 */
package com.calderio.zhzn.module.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeployConstant;
import com.calderio.zhzn.module.cap.AirlinkCapActivity;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * getLayoutToolbarId supplies the layout and initToolbarWight is the setup hook; the two view
 * fields are filled and cleared by ChoseActivity_ViewBinding.
 */
public class ChoseActivity extends BaseToolbarActivity {

    @BindView(R.id.chose_device_layout_scan_code)
    LinearLayout scan_code;
    @BindView(R.id.layout_lin)
    LinearLayout layout_lin;

    /**
     * Keys in display order; each key yields one row and is also that row's click tag. initWight
     * appends to this list, so the rows built mirror everything it holds at that moment.
     */
    private List<String> listStr = new ArrayList<>();

    @Override
    protected void initToolbarWight() {
        // Uses the same colour resource as the toolbar background set in initToolbar, so bar and
        // toolbar match.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_chose_device;
    }

    private void initToolbar() {
        // mBack is set just before the check below, so the back-selector icon is the branch taken
        // here.
        mBack = true;
        mToolbarCentre.setTitle(R.string.chose_device_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    /**
     * Builds one inflated item_chose_device row per key, in list order, and appends it to
     * layout_lin.
     */
    protected void initWight() {
        /** 添加支持的设备 **/
        listStr.add("68e84597981d48af8b36e083777f36b1");
        listStr.add("7707605c7f584e4d8f30ed74d1260296");
        listStr.add("6e1a90ad31804dbb8b3d45c1fc506e78");
        listStr.add("04a5a753a2714b23aaf47e97adf4b313");
        listStr.add("9d927f707687495a8c9bb9a7af423f7c");
        listStr.add("93dc4922c86a435ea6b19317e696eed4");
        listStr.add("6016e9f287c0427994127a15dbdf6df4");
        listStr.add("24a83747784e44cd9a36151c0c5c449c");
        listStr.add("58fa5b6b938d4d22a1f5253c8060e2d9");
        listStr.add("41e95421a36f41b5ad2565b1c7391522");
        listStr.add("fbc6906fa7d3478d9e19db420de1fdfe");

        /** 渲染UI **/
        for (int i = 0; i < listStr.size(); i++) {
            TextView item_list_tv;
            ImageView item_list_img;
            String item = listStr.get(i);
            // With a null root the item's root layout attributes are not applied; addView later
            // gives the row layout_lin's default layout params.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chose_device, null);
            item_list_img = itemView.findViewById(R.id.item_list_img);
            item_list_tv = itemView.findViewById(R.id.item_list_tv);

            // The label and the image are both looked up by the same key, so a row's text and
            // picture always belong to one device type.
            item_list_tv.setText(DeployConstant.getProductKeyName(item));
            item_list_img.setImageResource(DeployConstant.getProductKeyImg(item));

            // The key rides on the view as its tag, so the listener reads it from whichever row
            // was clicked instead of capturing the loop variable.
            itemView.setTag(item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap overwrites "device_type", so only the most recently chosen key
                    // stays stored.
                    String tag = (String) v.getTag();
                    // 存储设备类型
                    SPUtils.getInstance().putString("device_type", tag);
                    // 跳转配网页面
                    toWorkWifi();
                }
            });
            // Rows are appended after any existing children, so on-screen order equals list order.
            layout_lin.addView(itemView);
        }
    }

    private void initClicks() {
        // throttleFirst lets only the first click in any three-second window through, so repeated
        // taps cannot stack permission dialogs or launches; bindToLifecycle ends the subscription
        // with the activity's lifecycle.
        RxView.clicks(scan_code).throttleFirst(3, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toAirlinkCap();
                    }
                });
    }

    /**
     * If fine location is already granted the screen is replaced at once; otherwise a dialog
     * explains why, and only confirming it starts the system request, while cancelling just shows
     * a refusal toast and stays here.
     */
    public void toAirlinkReady() {
        if (XXPermissions.isGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
            RxActivityTool.skipActivityAndFinish(mContext, AirlinkReadyActivity.class);
        } else {
            String title = getString(R.string.permission_title);
            String info = getString(R.string.permission_ACCESS_FINE_LOCATION);
            DialogLoding.CustomDialog(mContext, title, info, new CustomDialog.CustomDialogConfirmListener() {
                @Override
                public void onConfirm() {
                    XXPermissions.with(mContext)
                            .permission("android.permission.ACCESS_FINE_LOCATION")
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    // all is false when some requested permission was not granted,
                                    // so the user stays here with a warning instead of moving on.
                                    if (!all) {
                                        ToastUtils.showLongToast("获取部分权限成功，但部分权限未正常授予");
                                        return;
                                    }
                                    // Replaces this screen first, then confirms success with a
                                    // toast.
                                    RxActivityTool.skipActivityAndFinish(mContext, AirlinkReadyActivity.class);
                                    ToastUtils.showLongToast("获取权限成功");
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                    // never is true when the system will no longer show its
                                    // prompt, so the only route left is the app's permission
                                    // settings, opened with the denied list.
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
                    ToastUtils.showLongToast(R.string.toast_permission_refuse);
                }
            });

        }
    }

    /**
     * Finishes this activity as it opens WorkWifiActivity, so back from there does not return to
     * the picker.
     */
    private void toWorkWifi() {
        RxActivityTool.skipActivityAndFinish(this, WorkWifiActivity.class);
    }

    /**
     * Same flow as toAirlinkReady but for the camera permission, ending at AirlinkCapActivity; it
     * is the only target of the throttled scan-code click.
     */
    public void toAirlinkCap() {
        if (XXPermissions.isGranted(this, "android.permission.CAMERA")) {
            RxActivityTool.skipActivityAndFinish(mContext, AirlinkCapActivity.class);
        } else {
            String title = getString(R.string.permission_title);
            String info = getString(R.string.permission_CAMERA);
            DialogLoding.CustomDialog(mContext, title, info, new CustomDialog.CustomDialogConfirmListener() {
                @Override
                public void onConfirm() {
                    XXPermissions.with(mContext)
                            .permission("android.permission.CAMERA")
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (!all) {
                                        ToastUtils.showLongToast("获取部分权限成功，但部分权限未正常授予");
                                        return;
                                    }
                                    // Reached only when every requested permission came back
                                    // granted.
                                    RxActivityTool.skipActivityAndFinish(mContext, AirlinkCapActivity.class);
                                    ToastUtils.showLongToast("获取权限成功");
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                    // Permanent denial sends the user to the settings page; a
                                    // plain denial only shows a failure toast and stays here.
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
                    ToastUtils.showLongToast(R.string.toast_permission_refuse);
                }
            });
        }
    }
}
