/*
 * Shows the export menu of the settings area, where each of three rows finds an Excel file for one
 * kind of record and opens it in an outside viewer. initToolbarWight runs after the base class has
 * built the layout. It tints the status bar, sets up the toolbar, hides the history row for two
 * product keys of the current DeviceConstant.device, and then wires the row clicks. Each click
 * reaches toExcelFile with a type code: 0 for measure, 1 for electricity and 2 for history.
 */
package com.calderio.zhzn.module.set;

import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxIntentTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.TextUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.util.excel.ExcleUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SetExportChoseActivity extends BaseToolbarActivity {
    @BindView(R.id.set_layout_measure)
    RelativeLayout layout_measure;  //测量数据保存
    @BindView(R.id.set_layout_electricity)
    RelativeLayout layout_electricity;  //电能保存
    @BindView(R.id.set_layout_history)
    RelativeLayout layout_history;

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_exportchose;
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));

        initToolbar();
        initWight();
        initClicks();
    }

    private void initToolbar() {
        // mBack is set to true just above the check, so the back-arrow icon is the branch taken.
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_export_save);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {
        // The history row is hidden for these two product keys, and the other rows stay visible.
        // Calling equals on getProductKey() needs DeviceConstant.device and its key to be non-null
        // here.
        if (DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")) {
            gone(layout_history);
        }
    }

    private void initClicks() {
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap does not
        // start two opens. bindToLifecycle ties the subscription to this activity.
        RxView.clicks(layout_measure)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toExcelFile(0);
                    }
                });

        RxView.clicks(layout_electricity)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toExcelFile(1);
                    }
                });

        RxView.clicks(layout_history)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toExcelFile(2);
                    }
                });

    }

    //打开导出的Excel文件
    private void toExcelFile(int type) {
        // The returned path only decides whether to go on: an empty or null path opens nothing.
        // Otherwise the viewer intent is built from the static ExcleUtils.path.
        String path = ExcleUtils.getPath(mContext, type);
        if (!TextUtils.isEmpty(path)) {
            startActivity(RxIntentTool.getExcelFileIntent(ExcleUtils.path));
        }

    }

}
