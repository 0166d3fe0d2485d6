/*
 * Shows the on/off state of seven alarm types and opens either a per-type detail screen or the
 * alarm history. On every resume it checks the presenter's device, shows a loading dialog and
 * requests the device status. On success, unless the device's product key equals the literal
 * checked in onSuccess, it asks the presenter for the alarm-type command line. That comes back
 * through showReceiveResrve1 as a string whose last seven characters are the per-type flags. Row
 * clicks, throttled, open SetAlarmInfoActivity with an index from 7 to 13, and the toolbar menu
 * item opens SetAlarmListActivity.
 */
package com.calderio.zhzn.module.set;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.SetAlarmTypeContract;
import com.calderio.zhzn.mvp.presenter.SetAlarmTypePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SetAlarmTypeActivity extends BaseToolbarActivity<SetAlarmTypePresenter> implements SetAlarmTypeContract.SetAlarmTypeView {
	

	/**
	 * The seven clickable rows, 07 to 0d. initClicks subscribes to each of them.
	 */
	@BindView(R.id.alarm_rl_07)
	RelativeLayout alarm_rl_07;
	@BindView(R.id.alarm_rl_08)
	RelativeLayout alarm_rl_08;
	@BindView(R.id.alarm_rl_09)
	RelativeLayout alarm_rl_09;
	@BindView(R.id.alarm_rl_0a)
	RelativeLayout alarm_rl_0a;
	@BindView(R.id.alarm_rl_0b)
	RelativeLayout alarm_rl_0b;
	@BindView(R.id.alarm_rl_0c)
	RelativeLayout alarm_rl_0c;
	@BindView(R.id.alarm_rl_0d)
	RelativeLayout alarm_rl_0d;
	private int num = 0;
	/**
	 * The seven status labels, in the same 07 to 0d order as the rows. showReceiveResrve1 rewrites
	 * them.
	 */
	@BindView(R.id.item_alarm_type_switch_07)
	TextView tv_switch_07;
	@BindView(R.id.item_alarm_type_switch_08)
	TextView tv_switch_08;
	@BindView(R.id.item_alarm_type_switch_09)
	TextView tv_switch_09;
	@BindView(R.id.item_alarm_type_switch_0a)
	TextView tv_switch_0a;
	@BindView(R.id.item_alarm_type_switch_0b)
	TextView tv_switch_0b;
	@BindView(R.id.item_alarm_type_switch_0c)
	TextView tv_switch_0c;
	@BindView(R.id.item_alarm_type_switch_0d)
	TextView tv_switch_0d;
    @Override
    protected void initInject(){
        // Supplies mPresenter, which onGizDeviceControlled uses on every resume.
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public void initToolbarWight() {
        // 设置未透明状态栏
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));

        // 初始化Toolbar
        initToolbar();

        // 初始化界面控件
        initWight();

        // Subscribes to the bound row views, so the views must already be bound.
        initClicks();

        // 页面刷新
        updateUI();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Re-reading on each resume refreshes the switch labels after returning from the detail or
        // list screen.
        onGizDeviceControlled();
    }

    /**初始化Toolbar **/
    private void initToolbar(){
        // 设置toolbar是否需要返回箭头
        mBack = true;
        // 设置toolbar标题
        int title = R.string.alarm_title;
        mToolbarCentre.setTitle(title);
        // 设置toolbar字体颜色
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        // 设置toolbar背景颜色
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));

        // mBack is true here, so the arrow branch runs and the menu listener is installed.
        if (mBack) {
            // toolbar返回箭头
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Only the alarm_list menu item is handled. Any other item falls through to
                    // return false.
                    switch (item.getItemId()){
                        case R.id.alarm_list:
                            toAlarmList();
                            break;
                    }
                    return false;
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public int getLayoutToolbarId() {
        // This layout must contain all fourteen ids used by the binding class.
        return R.layout.activity_set_alarm_type;
    }


    private void initClicks(){
        // throttleFirst lets the first click through and drops later ones within the next 100 ms.
        // bindToLifecycle ends the subscription according to the activity lifecycle.
        RxView.clicks(alarm_rl_07).throttleFirst(100, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o)throws Exception {
                        // Rows 07 through 0d pass 7 through 13 in order, so row 0a passes 10 and
                        // row 0d passes 13.
                        toAlarmInfo(7);
                    }
                });
        RxView.clicks(alarm_rl_08).throttleFirst(100, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o)throws Exception {
                        toAlarmInfo(8);
                    }
                });
        RxView.clicks(alarm_rl_09).throttleFirst(100, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o)throws Exception {
                        toAlarmInfo(9);
                    }
                });
        RxView.clicks(alarm_rl_0a).throttleFirst(100, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o)throws Exception {
                        toAlarmInfo(10);
                    }
                });
        RxView.clicks(alarm_rl_0b).throttleFirst(100, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o)throws Exception {
                        toAlarmInfo(11);
                    }
                });
        RxView.clicks(alarm_rl_0c).throttleFirst(100, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o)throws Exception {
                        toAlarmInfo(12);
                    }
                });
        RxView.clicks(alarm_rl_0d).throttleFirst(100, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o)throws Exception {
                        toAlarmInfo(13);
                    }
                });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing before inflating keeps repeated prepare calls from adding the alarm_list item
        // twice. Returning true lets the menu show.
        menu.clear();
        getMenuInflater().inflate(R.menu.alarm_list,menu);
        return true;
    }

    /**
     * Reads the flags from the string's end: the last character controls 07, the next one to the
     * left 08, and so on up to the seventh from last for 0d. "1" means on, shown as
     * set_alarm_switch_true in the main colour. Any other character means off, shown in the prompt
     * colour. For example, "0000101" gives 07 on, 08 off, 09 on and 0a to 0d off. A string shorter
     * than seven characters throws StringIndexOutOfBoundsException.
     */
    @Override
    public void showReceiveResrve1(String rser1){
        if (rser1.substring(rser1.length()-1,rser1.length()).equals("1")){
            tv_switch_07.setText(R.string.set_alarm_switch_true);
            tv_switch_07.setTextColor(getResources().getColor(R.color.cyht_main_color));
        }else {
            tv_switch_07.setText(R.string.set_alarm_switch_false);
            tv_switch_07.setTextColor(getResources().getColor(R.color.cyht_prompt_text_color));
        }
        if (rser1.substring(rser1.length()-2,rser1.length()-1).equals("1")){
            tv_switch_08.setText(R.string.set_alarm_switch_true);
            tv_switch_08.setTextColor(getResources().getColor(R.color.cyht_main_color));
        }else {
            tv_switch_08.setText(R.string.set_alarm_switch_false);
            tv_switch_08.setTextColor(getResources().getColor(R.color.cyht_prompt_text_color));
        }
        if (rser1.substring(rser1.length()-3,rser1.length()-2).equals("1")){
            tv_switch_09.setText(R.string.set_alarm_switch_true);
            tv_switch_09.setTextColor(getResources().getColor(R.color.cyht_main_color));
        }else {
            tv_switch_09.setText(R.string.set_alarm_switch_false);
            tv_switch_09.setTextColor(getResources().getColor(R.color.cyht_prompt_text_color));
        }
        if (rser1.substring(rser1.length()-4,rser1.length()-3).equals("1")){
            tv_switch_0a.setText(R.string.set_alarm_switch_true);
            tv_switch_0a.setTextColor(getResources().getColor(R.color.cyht_main_color));
        }else {
            tv_switch_0a.setText(R.string.set_alarm_switch_false);
            tv_switch_0a.setTextColor(getResources().getColor(R.color.cyht_prompt_text_color));
        }
        if (rser1.substring(rser1.length()-5,rser1.length()-4).equals("1")){
            tv_switch_0b.setText(R.string.set_alarm_switch_true);
            tv_switch_0b.setTextColor(getResources().getColor(R.color.cyht_main_color));
        }else {
            tv_switch_0b.setText(R.string.set_alarm_switch_false);
            tv_switch_0b.setTextColor(getResources().getColor(R.color.cyht_prompt_text_color));
        }
        if (rser1.substring(rser1.length()-6,rser1.length()-5).equals("1")){
            tv_switch_0c.setText(R.string.set_alarm_switch_true);
            tv_switch_0c.setTextColor(getResources().getColor(R.color.cyht_main_color));
        }else {
            tv_switch_0c.setText(R.string.set_alarm_switch_false);
            tv_switch_0c.setTextColor(getResources().getColor(R.color.cyht_prompt_text_color));
        }
        if (rser1.substring(rser1.length()-7,rser1.length()-6).equals("1")){
            tv_switch_0d.setText(R.string.set_alarm_switch_true);
            tv_switch_0d.setTextColor(getResources().getColor(R.color.cyht_main_color));
        }else {
            tv_switch_0d.setText(R.string.set_alarm_switch_false);
            tv_switch_0d.setTextColor(getResources().getColor(R.color.cyht_prompt_text_color));
        }
    }

    @Override
    public void showError(int errorCode){
        // Shows only the text mapped by ErrorConstant.toastError as a toast.
        ToastUtils.showToast(ErrorConstant.toastError(errorCode, mContext));
    }

    /** 获取设备当前的状态
     *  如果失败，关闭窗口
     *  如果成功，获取报警开关状态
     *
     * **/
    private void onGizDeviceControlled(){
        // With no device, the screen closes without querying the status.
        if (mPresenter.getDevice() == null  ) {
            tofinish();
        }else {
            // The dialog covers the asynchronous status call, and both callbacks cancel it.
            DialogLoding.showRxDialogShapeLoading(this);
            mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                @Override
                public void onClick() {
                    // The onClick callback is the non-success path: it closes the screen.
                    DialogLoding.cancel();
                    tofinish();
                }
                @Override
                public void onSuccess() {
                    DialogLoding.cancel();
                    // The command-line request is skipped when the current device's product key
                    // equals this literal. In that case the switch labels keep their layout
                    // defaults.
                    if (!"YOUR_PRODUCT_KEY".equals(DeviceConstant.device.getProductKey())){
                        // The result arrives later in showReceiveResrve1.
                        mPresenter.getAlarmTypeCommondLine();
                    }
                }
            });
        }
    }

    /** 关闭窗口 **/
    private void tofinish(){
        finish();
    }
	
    private void toAlarmInfo(int position){
        Bundle bundle = new Bundle();
        // The detail screen receives the row number, 7 to 13, under the key "index".
        bundle.putInt("index",position);
        RxActivityTool.skipActivity(this,SetAlarmInfoActivity.class,bundle);
    }

    private void toAlarmList(){
        // Opens the history screen, which then reloads its own list on resume.
        RxActivityTool.skipActivity(this,SetAlarmListActivity.class);
    }

    /** 初始化界面控件 **/
    private void initWight(){

    }


    /** 页面刷新 **/
    private void updateUI(){

    }
}
