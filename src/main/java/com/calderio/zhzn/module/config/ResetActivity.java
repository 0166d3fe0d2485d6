/*
 * Screen in the device setup flow that asks the user to confirm the device has been reset before
 * moving on to Wi-Fi entry. The base activity calls initToolbarWight, which colours the status
 * bar, builds the toolbar with a back arrow, loads the reset animation and subscribes the click
 * streams. The next button's enabled state follows the checkbox, and tapping the text label flips
 * that checkbox. Next hands off to WorkWifiActivity, and both back paths (toolbar arrow and
 * hardware key) ask for confirmation before closing.
 */
package com.calderio.zhzn.module.config;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.view.gif.GifView;

import com.calderio.zhzn.R;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 配置 -> 配置流程 -> 重置设备
 */
public class ResetActivity extends BaseToolbarActivity {


    /**
     * Filled by ResetActivity_ViewBinding from the layout returned by getLayoutToolbarId.
     */
    @BindView(R.id.device_reset_btn_next)
    Button btn_next;
    @BindView(R.id.device_reset_cb_select)
    CheckBox cb_select;
    @BindView(R.id.device_reset_tv_select)
    TextView tv_select;

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(
                this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.reset_device);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The arrow goes through the same confirm dialog as the hardware back key.
                    tofinish();
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    protected void initWight() {
        GifView gifView = findViewById(R.id.device_reset_iv);
        // Picks the reset animation from the product key stored as "device_type", as
        // AirlinkReadyActivity does.
        gifView.setMovieResource(AirlinkReadyActivity.getGifImage(SPUtils.getInstance().getString("device_type")));
    }

    private void initClicks() {
        // throttleFirst lets only the first tap in any 3-second window through, so a double tap
        // cannot start WorkWifiActivity twice; bindToLifecycle ends the subscription with the
        // activity.
        RxView.clicks(btn_next)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toWorkWifi();
                    }
                });
        // Flipping the checkbox here fires the checkedChanges stream below, so the label and the
        // box both drive the next button.
        RxView.clicks(tv_select).
                compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (cb_select.isChecked()) {
                            cb_select.setChecked(false);
                        } else {
                            cb_select.setChecked(true);
                        }
                    }
                });
        // RxBinding's checkedChanges emits the current state on subscribe, so the button starts
        // disabled when the box is unticked and is enabled only while it is ticked.
        RxCompoundButton.checkedChanges(cb_select)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        btn_next.setEnabled(b);
                    }
                });
    }

    /**
     * 监听Back键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key opens the dialog. Returning true consumes the key, so
        // the default back handling does not close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            tofinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirming finishes this activity. Cancelling does nothing and leaves the screen open.
     */
    private void tofinish() {
        DialogLoding.CustomDialog(mContext, getString(R.string.tips), getString(R.string.cancel_sure), new CustomDialog.CustomDialogConfirmListener() {
            @Override
            public void onConfirm() {
                ResetActivity.this.finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_config_reset;
    }

    private void toWorkWifi() {
        // Moves on through RxActivityTool's skip-and-finish helper.
        RxActivityTool.skipActivityAndFinish(this, WorkWifiActivity.class);
    }

}
