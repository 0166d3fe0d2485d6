/*
 * Shows three task rows (time, delay and circulation) and opens a separate task screen when each
 * row is tapped. updateTimeTask works out which rows to highlight. It picks an active-task code
 * from ModuleConstant according to the "double_child" value in SPUtils. It also takes a prompt
 * code from ModuleConstant.Prompt when the current device's product key matches the fixed key. It
 * then repaints every row as inactive and highlights each row that either code selects. updateUI
 * is public so the screen can be repainted after those static values change.
 */
package com.calderio.zhzn.module.control;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.fragment.BaseFragment;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.storge.SPUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.task.CirculationTaskActivity;
import com.calderio.zhzn.module.task.DelayTaskActivity;
import com.calderio.zhzn.module.task.TimeTaskActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SingeTaskFragment extends BaseFragment {

    @BindView(R.id.single_layout_time)
    RelativeLayout single_layout_time;
    @BindView(R.id.single_layout_delay)
    RelativeLayout single_layout_delay;
    @BindView(R.id.single_layout_circulation)
    RelativeLayout single_layout_circulation;
    @BindView(R.id.single_iv_time)
    ImageView single_iv_time;
    @BindView(R.id.single_iv_delay)
    ImageView single_iv_delay;
    @BindView(R.id.single_iv_circulation)
    ImageView single_iv_circulation;
    @BindView(R.id.single_tv_time)
    TextView single_tv_time;
    @BindView(R.id.single_tv_delay)
    TextView single_tv_delay;
    @BindView(R.id.single_tv_circulation)
    TextView single_tv_circulation;

    @Override
    public void initWidget() {
        findById();
        initClicks();
        updateUI();
    }

    private void initClicks() {
        // Each row keeps only the first tap in any 3 second window, so repeated taps do not open
        // the same task screen more than once.
        RxView.clicks(single_layout_time).throttleFirst(3, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toTimeTask();
            }
        });
        RxView.clicks(single_layout_delay).throttleFirst(3, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toDelayTask();
            }
        });
        RxView.clicks(single_layout_circulation).throttleFirst(3, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toCirculationTask();
            }
        });
    }

    public void updateUI() {
        updateTimeTask();
    }


    private void updateTimeTask() {


        // Defaults to the P1 code: "p1" keeps it, "p2" switches to P2, and any other stored value
        // also stays with P1.
        int OpenTask = ModuleConstant.OpenTask_P1;
        if (SPUtils.getInstance().getString("double_child").equals("p1")) {
            OpenTask = ModuleConstant.OpenTask_P1;
        } else if (SPUtils.getInstance().getString("double_child").equals("p2")) {
            OpenTask = ModuleConstant.OpenTask_P2;
        }

        // Prompt stays 0 unless the device key matches and ModuleConstant.Prompt is not null; 0
        // matches none of the highlight checks below.
        int Prompt = 0;
        String productKey2 = "YOUR_PRODUCT_KEY";
        boolean isExist = productKey2.equals(DeviceConstant.device.getProductKey());
        if (isExist && ModuleConstant.Prompt != null) {
            // Only the first element of the Prompt array is read.
            Prompt = ModuleConstant.Prompt[0];
        }

        /*初始颜色*/
        single_layout_time.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cyht_select_color));
        // Every row is reset to its inactive icon, text and colours on each call, so a row
        // highlighted by an earlier call is cleared once its task is no longer active.
        single_iv_time.setImageResource(R.drawable.ico01);
        single_tv_time.setText(getString(R.string.time_task_not));
        single_tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.cyht_prompt_text_color));
        single_layout_delay.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cyht_select_color));
        single_iv_delay.setImageResource(R.drawable.ico02);
        single_tv_delay.setText(getString(R.string.delay_task_not));
        single_tv_delay.setTextColor(ContextCompat.getColor(mContext, R.color.cyht_prompt_text_color));
        single_layout_circulation.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cyht_select_color));
        single_iv_circulation.setImageResource(R.drawable.ico03);
        single_tv_circulation.setText(getString(R.string.circulation_task_not));
        single_tv_circulation.setTextColor(ContextCompat.getColor(mContext, R.color.cyht_prompt_text_color));

        /*highlight the active task*/
        if (OpenTask == 1 || Prompt == 1) {
            // The three checks are independent, so more than one row can be lit. For example,
            // OpenTask 1 with Prompt 2 highlights both the time row and the delay row.
            single_layout_time.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cyht_white_color));
            single_iv_time.setImageResource(R.drawable.ico01_1);
            single_tv_time.setText(getString(R.string.time_task));
            single_tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.cyht_content_color));
        }
        if (OpenTask == 2 || Prompt == 3) {
            // Note the mapping here: OpenTask 2 or Prompt 3 selects the circulation row, not the
            // delay row.
            single_layout_circulation.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cyht_white_color));
            single_iv_circulation.setImageResource(R.drawable.ico03_1);
            single_tv_circulation.setText(getString(R.string.circulation_task));
            single_tv_circulation.setTextColor(ContextCompat.getColor(mContext, R.color.cyht_content_color));
        }
        if (OpenTask == 3 || Prompt == 2) {
            // OpenTask 3 or Prompt 2 selects the delay row, so the codes for delay and circulation
            // differ between OpenTask and Prompt.
            single_layout_delay.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cyht_white_color));
            single_iv_delay.setImageResource(R.drawable.ico02_1);
            single_tv_delay.setText(getString(R.string.delay_task));
            single_tv_delay.setTextColor(ContextCompat.getColor(mContext, R.color.cyht_content_color));
        }


    }

    public void toTimeTask() {
        // Each of these navigation methods hands the host activity and a task activity class to
        // RxActivityTool; the three differ only in the target class.
        RxActivityTool.skipActivity(mActivity, TimeTaskActivity.class);
    }

    public void toDelayTask() {
        RxActivityTool.skipActivity(mActivity, DelayTaskActivity.class);
    }

    public void toCirculationTask() {
        RxActivityTool.skipActivity(mActivity, CirculationTaskActivity.class);
    }

    private void findById() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_task_item;
    }
}
