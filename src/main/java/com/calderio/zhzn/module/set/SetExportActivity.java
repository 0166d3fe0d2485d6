/*
 * Screen with one checkbox that is saved inside the device's remark, and a button that opens the
 * export choice screen after a storage permission check. On each resume it asks the presenter for
 * the device status behind a loading dialog. The screen closes if there is no device or if the
 * presenter's onClick callback fires. Ticking the checkbox rebuilds the remark with the checked
 * state and sends it, with the device name, to the presenter. The view callbacks showCustomInfo
 * and showError close the dialog, then either reload the box from ModuleConstant.Save_export or
 * show the error.
 */
package com.calderio.zhzn.module.set;

import android.content.Context;
import android.os.Build;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.moduleutil.RxIntentTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetExportContract;
import com.calderio.zhzn.mvp.presenter.SetExportPresenter;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.excel.ExcleUtils;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SetExportActivity extends BaseToolbarActivity<SetExportPresenter> implements SetExportContract.SetExportView{


    @BindView(R.id.set_export_cb_first)
    CheckBox cb_first;
    @BindView(R.id.set_export_btn_confirm)
    Button btn_confirm;

    @Override
    protected void initInject(){
      ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_export;
    }

    /**
     * Setup runs in this order: status bar colour, toolbar, checkbox state, then click streams.
     * The box therefore holds the stored value before any clicks are listened to.
     */
    @Override
    protected void initToolbarWight(){
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
    }

    private void initToolbar() {
        // mBack is set just before the check below, so the back navigation icon is shown.
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_export_save);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this,R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this,R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so coming back to this screen after the device is gone
        // closes it.
        onGizDeviceControlled();
    }

    private void initWight(){
        cb_first.setChecked(ModuleConstant.Save_export);
    }

    private void initClicks(){
        // throttleFirst keeps the first tap and drops any others within 500 ms. bindToLifecycle
        // disposes the subscription along with the activity.
        RxView.clicks(cb_first)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toCheckBox();
                    }
                });

        RxView.clicks(btn_confirm)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toChoseExport();
                    }
                });
    }

    /**
     * 设置
     */
    @Override
    public void showCustomInfo(Map<String,Object> map){
        // Closes the dialog opened during loading and resets the box to
        // ModuleConstant.Save_export.
        DialogLoding.cancel();
        cb_first.setChecked(ModuleConstant.Save_export);
    }

    @Override
    public void showError(String error) {
        DialogLoding.cancel();
        ToastUtils.showToast(error);
    }

    /*
        设备的监听
     */
    private void onGizDeviceControlled() {
        // With no device the screen closes at once and no dialog is shown.
        if (mPresenter.getDevice() == null){
            tofinish();
        }else {
            DialogLoding.showRxDialogShapeLoading(this);
            // The loading dialog stays up until one of the two callbacks runs; onClick also
            // finishes the activity.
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

    private void toExcelFile(){
        if (!TextUtils.isEmpty(ExcleUtils.path)){
            startActivity(RxIntentTool.getExcelFileIntent(ExcleUtils.path));
        }
    }

    private void toChoseExport(){
        // 有文件浏览权限入口
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        // On Android 11 (API 30) and later, the all-files access permission is checked instead of
        // write storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permission = "android.permission.MANAGE_EXTERNAL_STORAGE";
        }
        if (XXPermissions.isGranted(this, permission)) {
            toExportChose();
        } else {
            String title = getString(R.string.permission_title);
            String content = getString(R.string.permission_WRITE_EXTERNAL_STORAGE);
            // This copy is needed because permission is reassigned above, and the anonymous
            // listener may capture only effectively final locals.
            String finalPermission = permission;
            // The explanation dialog comes first; only its confirm button starts the system
            // permission request.
            DialogLoding.CustomDialog(mContext,title,content,new CustomDialog.CustomDialogConfirmListener() {
                @Override
                public void onConfirm() {
                    XXPermissions.with(mContext)
                            .permission(finalPermission)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    // A partial grant only shows a toast. The export screen opens
                                    // only when every requested permission was granted.
                                    if (!all) {
                                        ToastUtils.showLongToast("获取部分权限成功，但部分权限未正常授予");
                                        return;
                                    }
                                    toExportChose();
                                    ToastUtils.showLongToast("获取权限成功");
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                    // never means further prompts are blocked, so the app's
                                    // permission settings page is opened for a manual grant.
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
                    ToastUtils.showLongToast(R.string.permission_refuse);
                }
            });
        }

    }

    private void toExportChose(){
        RxActivityTool.skipActivity(SetExportActivity.this, SetExportChoseActivity.class);
    }

    private void toCheckBox(){
        // Rebuilds the remark as first:second:checked. If the remark has a colon and more than 3
        // chars, two or more parts keep the first two, so "A:B:false" when ticked gives
        // "A:B:true". A single part (split drops trailing empties, so "ABC:" gives ["ABC"]) uses
        // the single_name and double_name strings. Otherwise, for example "A:B" at 3 chars or an
        // empty remark, the result is "::true". getDevice must not return null here.
        String remark = mPresenter.getDevice().getRemark();
        String str = "";
        if (!TextUtils.isEmpty(remark)&&remark.contains(":")&&remark.length()>3){
            String[] trem = remark.split(":");
            if (trem.length >=3){
                str = trem[0]+":"+trem[1]+":"+cb_first.isChecked();
            }else if (trem.length == 2){
                str = trem[0]+":"+trem[1]+":"+cb_first.isChecked();
            }else {
                str = getString(R.string.single_name)+":"+getString(R.string.double_name)+":"+cb_first.isChecked();
            }
        }else {
            str = "::"+cb_first.isChecked();
        }
        // The presenter receives the new remark, the name from getDeviceName and the device, with
        // this activity as the view for its callbacks.
        mPresenter.setCustomInfo(str,getDeviceName(),mPresenter.getDevice(),this);
    }


    /**
     * Returns the alias if it is set, otherwise the product name.
     */
    private String getDeviceName(){
        String name = mPresenter.getDevice().getAlias();
        if (TextUtils.isEmpty(name)){
            name = mPresenter.getDevice().getProductName();
        }
        return name;
    }

    private void tofinish(){
        finish();
    }

}
