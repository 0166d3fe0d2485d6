/*
 * Shows a device's alarm history as one inflated row per entry inside a LinearLayout. On every
 * resume it checks that the presenter holds a device and closes the screen if not. Otherwise it
 * shows a loading dialog, asks the presenter for the device status, and on success requests the
 * alarm list. The presenter answers through showReceiveData, which rebuilds the rows, or through
 * one of the showError overloads, and each of these dismisses the loading dialog. The injected
 * presenter and the bound container view are the state that all of these steps share.
 */
package com.calderio.zhzn.module.set;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.SetAlarmListContract;
import com.calderio.zhzn.mvp.presenter.SetAlarmListPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

import java.util.List;
import java.util.Map;

public class SetAlarmListActivity extends BaseToolbarActivity<SetAlarmListPresenter> implements SetAlarmListContract.SetAlarmListView {



    /**
     * Container for the alarm rows. showReceiveData empties it before refilling it, so it only
     * ever holds rows from the latest result.
     */
    @BindView(R.id.alarm_list)
    LinearLayout lin;
	
    @Override
    protected void initInject(){
        // Fills mPresenter. onGizDeviceControlled dereferences it on every resume, so it must be
        // set before then.
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    /**
     * Colours the status bar with the main colour first, then configures the toolbar and widgets.
     */
    @Override
    public void initToolbarWight() {
        // 设置未透明状态栏
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));

        // 初始化Toolbar
        initToolbar();

        // 初始化界面控件
        initWight();
    }

    /**初始化Toolbar **/
    private void initToolbar(){
        // 设置toolbar是否需要返回箭头
        mBack = true;
        // 设置toolbar标题
        int title = R.string.set_alarm_list;
        mToolbarCentre.setTitle(title);
        // 设置toolbar字体颜色
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        // 设置toolbar背景颜色
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));

        // mBack was set to true just above, so only the back-arrow branch runs here.
        if (mBack) {
            // toolbar返回箭头
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            // 不显示返回箭头
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public int getLayoutToolbarId() {
        // The layout must contain a LinearLayout with id alarm_list, or binding fails.
        return R.layout.activity_set_alarm_list;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on each resume, so returning to this screen re-checks the device and reloads the
        // list.
        onGizDeviceControlled();
    }

    @Override
    public void showReceiveData(List<Map<String,Object>> list){
        DialogLoding.cancel();
        // Clearing first keeps repeated loads from appending duplicate rows.
        lin.removeAllViews();
        for (Map<String,Object> map:list){
            String time = map.get("time").toString();
            int message = Integer.parseInt(map.get("message").toString());
            int title = Integer.parseInt(map.get("title").toString());
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_text_alarm_list,null);
            TextView item_alarm_title = view.findViewById(R.id.item_alarm_title);
            TextView item_alarm_message = view.findViewById(R.id.item_alarm_message);
            TextView item_alarm_time = view.findViewById(R.id.item_alarm_time);
            item_alarm_time.setText(time);
            // Stays empty when title is outside 0..6 or message is neither 1 nor 3. In that case
            // the row shows a blank title and the layout's default message text.
            String titles = "";
            // Title codes 0 to 6 pick alarm_title_content_07 through _0d in order. For example,
            // title 2 with message 3 gives the content_09 text followed by the set_alarm_nos text,
            // plus the set_alarm_no message.
            switch (title){
                case 0:
                    // Message 1 shows the plain type name with set_alarm_is. Message 3 appends
                    // set_alarm_nos to the name and shows set_alarm_no.
                    if (message == 1){
                        titles = getText(R.string.alarm_title_content_07)+"";
                        item_alarm_message.setText(R.string.set_alarm_is);
                    }else if(message == 3){
                        titles = getText(R.string.alarm_title_content_07)+""+getText(R.string.set_alarm_nos);
                        item_alarm_message.setText(R.string.set_alarm_no);
                    }
                    break;
                case 1:
                    if (message == 1){
                        titles = getText(R.string.alarm_title_content_08)+"";
                        item_alarm_message.setText(R.string.set_alarm_is);
                    }else if(message == 3){
                        titles = getText(R.string.alarm_title_content_08)+""+getText(R.string.set_alarm_nos);
                        item_alarm_message.setText(R.string.set_alarm_no);
                    }
                    break;
                case 2:
                    if (message == 1){
                        titles = getText(R.string.alarm_title_content_09)+"";
                        item_alarm_message.setText(R.string.set_alarm_is);
                    }else if(message == 3){
                        titles = getText(R.string.alarm_title_content_09)+""+getText(R.string.set_alarm_nos);
                        item_alarm_message.setText(R.string.set_alarm_no);
                    }
                    break;
                case 3:
                    if (message == 1){
                        titles = getText(R.string.alarm_title_content_0a)+"";
                        item_alarm_message.setText(R.string.set_alarm_is);
                    }else if(message == 3){
                        titles = getText(R.string.alarm_title_content_0a)+""+getText(R.string.set_alarm_nos);
                        item_alarm_message.setText(R.string.set_alarm_no);
                    }
                    break;
                case 4:
                    if (message == 1){
                        titles = getText(R.string.alarm_title_content_0b)+"";
                        item_alarm_message.setText(R.string.set_alarm_is);
                    }else if(message == 3){
                        titles = getText(R.string.alarm_title_content_0b)+""+getText(R.string.set_alarm_nos);
                        item_alarm_message.setText(R.string.set_alarm_no);
                    }
                    break;
                case 5:
                    if (message == 1){
                        titles = getText(R.string.alarm_title_content_0c)+"";
                        item_alarm_message.setText(R.string.set_alarm_is);
                    }else if(message == 3){
                        titles = getText(R.string.alarm_title_content_0c)+""+getText(R.string.set_alarm_nos);
                        item_alarm_message.setText(R.string.set_alarm_no);
                    }
                    break;
                case 6:
                    if (message == 1){
                        titles = getText(R.string.alarm_title_content_0d)+"";
                        item_alarm_message.setText(R.string.set_alarm_is);
                    }else if(message == 3){
                        titles = getText(R.string.alarm_title_content_0d)+""+getText(R.string.set_alarm_nos);
                        item_alarm_message.setText(R.string.set_alarm_no);
                    }
                    break;
            }
            item_alarm_title.setText(titles);
            // Rows are appended in list order, so the display order follows the presenter's list.
            lin.addView(view);
        }
    }

    @Override
    public void showError(String errorMessage){
        DialogLoding.cancel();
        ToastUtils.showToast(errorMessage);
    }

    @Override
    public void showError(int errorCode){
        // Numeric errors go to the base handler first, then are converted to display text by
        // ErrorConstant.toastError.
        super.showError(errorCode);
        DialogLoding.cancel();
        ToastUtils.showToast(ErrorConstant.toastError(errorCode, mContext));
    }

    /** 获取设备当前的状态
     *  如果失败，关闭窗口
     *  如果成功，获取报警列表
     *
     * **/
    private void onGizDeviceControlled(){
        // With no device there is nothing to query, so the screen closes without showing the
        // loading dialog.
        if (mPresenter.getDevice() == null  ) {
            tofinish();
        }else {
            // The dialog is shown before the asynchronous status call, and both callbacks cancel
            // it.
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
                    // The list is only requested after a successful status check. Its result
                    // arrives later in showReceiveData or showError.
                    mPresenter.getAlarmList();
                }
            });
        }
    }

    /** 关闭窗口 **/
    private void tofinish(){
        finish();
    }

    /** 初始化界面控件 **/
    private void initWight(){

    }


    /** 页面刷新 **/
    private void updateUI(){

    }







}
