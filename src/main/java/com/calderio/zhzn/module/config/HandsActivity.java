/*
 * Guides the hands-on setup step, whose content depends on the phone's current Wi-Fi SSID. initUI
 * runs on every resume, so a Wi-Fi change made while away shows up on return. When isDROHOO
 * matches, the prompt block is hidden and next opens SoftapCountDownActivity; otherwise the saved
 * "work_ssid" is shown and next opens the Wi-Fi picker, but only with location services on. The
 * underlined prompt leads to ResetActivity, and both the toolbar back icon and the back key ask
 * for confirmation before finishing.
 */
package com.calderio.zhzn.module.config;

import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.location.LocUtils;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.net.NetworkUtils;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.gif.GifView;

import com.calderio.zhzn.R;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class HandsActivity extends BaseToolbarActivity {

    @BindView(R.id.device_hands_tv_wifi)
    TextView tv_wifi;
    @BindView(R.id.device_hands_tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.device_hands_btn_next)
    Button btn_next;
    @BindView(R.id.device_hands_layout_prompt)
    LinearLayout layout_prompt;

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
    }

    @Override
    protected void onResume() {
        // Runs on every resume rather than once, because the connected network can change while
        // the user is away from this screen.
        super.onResume();
        /** 渲染UI **/
        initUI();
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_config_hands;
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.device_hands_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.white));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            // The toolbar back icon opens the same confirm dialog as the hardware back key.
            mToolbarCentre.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tofinish();
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    protected void initWight() {
        // setFlags replaces the paint's whole flag set with just the underline flag, marking the
        // prompt as a link.
        tv_prompt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The GIF view is looked up directly rather than bound, then given the wifi_tip animation.
        GifView gif_wifi = (GifView) findViewById(R.id.device_hands_iv_wifi);
        gif_wifi.setMovieResource(R.drawable.wifi_tip);
    }

    private void initUI() {
        // Hotspot match hides the prompt block and shows plain "next"; otherwise the block shows
        // the saved network name and the button carries the hands-on label.
        if (isDROHOO()) {
            gone(layout_prompt);
            btn_next.setText(getString(R.string.next));
        } else {
            visible(layout_prompt);
            String format = getString(R.string.device_hands_wifi);
            // The format string takes the SSID stored under "work_ssid" as its argument.
            tv_wifi.setText(String.format(format, SPUtils.getInstance().getString("work_ssid")));
            btn_next.setText(getString(R.string.device_hands_btn));
        }
    }

    private void initClicks() {
        // 重置
        RxView.clicks(tv_prompt).throttleFirst(3, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toReset();
                    }
                });

        // 下一步
        RxView.clicks(btn_next).throttleFirst(3, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The SSID is checked again at click time, so the route follows the
                        // current network even if it changed since the last resume.
                        if (isDROHOO()) {
                            toSoftap();
                        } else {
                            toPickWifi();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            tofinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True when the SSID is longer than seven characters and starts with "DROHOO-", or contains
     * "XPG-GAgent-" anywhere. For example "DROHOO-A1" matches by prefix, "DROHOO-" alone fails the
     * length test, and "net XPG-GAgent-12" matches by containment.
     */
    private boolean isDROHOO() {
        boolean config = false;
        boolean sp = false;
        String ssid = NetworkUtils.getCurentWifiSSID(this);
        if (ssid.length() > 7) {
            if (ssid.substring(0, 7).equals("DROHOO-")) {
                sp = true;
            }
        }
        if (ssid.contains("XPG-GAgent-")) {
            config = true;
        }
        // Equivalent to sp || config: the prefix match wins, else the containment result decides.
        return sp ? sp : config;
    }

    private void tofinish() {
        DialogLoding.CustomDialog(mContext,
                getString(R.string.tips),
                getString(R.string.cancel_sure),
                new CustomDialog.CustomDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The activity closes only when the user confirms; onCancel leaves the
                        // screen as it was.
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void toReset() {
        RxActivityTool.skipActivityAndFinish(this, ResetActivity.class);
    }

    private void toSoftap() {
        RxActivityTool.skipActivityAndFinish(this, SoftapCountDownActivity.class);
    }

    private void toPickWifi() {
        // Without location services the picker is not opened; a toast asks the user to turn them
        // on and the screen stays.
        if (LocUtils.isLocServiceEnable(mContext)) {
            RxActivityTool.skipActivityPICK_WIFI(this);
        } else {
            ToastUtils.showToast(R.string.toast_all_loction);
        }
    }
}
