/*
 * Shows the live readings and state of a two-channel switch device and sends switch and
 * acknowledgement commands for it. Readings come from static fields on ModuleConstant and the
 * device object on DeviceConstant. When the presenter delivers data through showReceiveData,
 * updateUI redraws every widget from those fields, but only between onResume and onPause. Tapping
 * a channel row records the chosen channel and opens DualDeviceActivity, and the open and close
 * buttons each send one map that switches both channels through the presenter. Pull to refresh
 * shows a loading dialog and calls onGizDeviceControlled on the host DualControlActivity;
 * updateUI, showReceiveData or showError end the spinner.
 */
package com.calderio.zhzn.module.dual;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.fragment.BaseFragment;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.swiperefresh.VerticalSwipeRefreshLayout;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.DoubleContract;
import com.calderio.zhzn.mvp.presenter.DoublePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/*
 * 二路控制界面  Fragment
 */
public class DualFragment extends BaseFragment<DoublePresenter> implements DoubleContract.DoubleView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.cyht_swipe)
    VerticalSwipeRefreshLayout cyht_swipe;

    @BindView(R.id.double_btn_open)
    Button double_btn_open;

    @BindView(R.id.double_btn_close)
    Button double_btn_close;

    @BindView(R.id.single_tv_dy)
    TextView single_tv_dy;

    @BindView(R.id.single_tv_dl)
    TextView single_tv_dl;

    @BindView(R.id.single_tv_gl)
    TextView single_tv_gl;

    @BindView(R.id.single_tv_prompt_first)
    TextView single_tv_prompt_first;

    @BindView(R.id.single_tv_prompt_second)
    TextView single_tv_prompt_second;

    @BindView(R.id.double_first_tv_status_bg)
    TextView double_first_tv_status_bg;

    @BindView(R.id.double_first_tv_name)
    TextView double_first_tv_name;

    @BindView(R.id.double_first_tv_status)
    TextView double_first_tv_status;

    @BindView(R.id.double_first_tv_electricity)
    TextView double_first_tv_electricity;

    @BindView(R.id.double_first_tv_power)
    TextView double_first_tv_power;

    @BindView(R.id.double_second_tv_status_bg)
    TextView double_second_tv_status_bg;

    @BindView(R.id.double_second_tv_name)
    TextView double_second_tv_name;

    @BindView(R.id.double_second_tv_status)
    TextView double_second_tv_status;

    @BindView(R.id.double_second_tv_electricity)
    TextView double_second_tv_electricity;

    @BindView(R.id.double_second_tv_power)
    TextView double_second_tv_power;

    @BindView(R.id.double_layout_first)
    LinearLayout double_layout_first;

    @BindView(R.id.double_layout_second)
    LinearLayout double_layout_second;

    @BindView(R.id.single_layout_prompt_first)
    LinearLayout single_layout_prompt_first;

    @BindView(R.id.single_layout_prompt_second)
    LinearLayout single_layout_prompt_second;

    @BindView(R.id.double_first_iv_task)
    ImageView double_first_iv_task;

    @BindView(R.id.double_second_iv_task)
    ImageView double_second_iv_task;

    @Override
    protected void initInject() {
        // Fills the fragment's injected dependencies from the fragment component.
        ComponentUtil.getFragmentComponent(this).inject(this);
    }

    @Override
    public void initWidget() {
        // findById runs before initClicks, and both only touch views, so the bound view fields
        // must already be set when this runs.
        findById();
        initClicks();
    }

    /**
     * Sets up pull to refresh with this fragment as its listener and shows zero in every reading,
     * so the screen has text before the first update arrives.
     */
    private void findById() {
        cyht_swipe.setColorSchemeResources(R.color.colorAccent);
        cyht_swipe.setOnRefreshListener(this);
        // Each zero goes through the same resource format that later formats real values, so the
        // placeholder and live text share one layout.
        single_tv_dy.setText(String.format(getString(R.string.voltage_value_format), 0.00));
        single_tv_dl.setText(String.format(getString(R.string.electricity_value_format), 0.00));
        single_tv_gl.setText(String.format(getString(R.string.power_value_format), 0.00));
        double_first_tv_electricity.setText(String.format(getString(R.string.electricity_format), 0.00));
        double_second_tv_electricity.setText(String.format(getString(R.string.electricity_format), 0.00));
        double_first_tv_power.setText(String.format(getString(R.string.power_format), 0.00));
        double_second_tv_power.setText(String.format(getString(R.string.power_format), 0.00));
    }

    private void initClicks() {
        // Each subscription drops further taps for 3 seconds after one is taken, so a double tap
        // opens one screen or sends one command, and bindToLifecycle ends the subscription with
        // the fragment's lifecycle.
        RxView.clicks(double_layout_first)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Records which channel row was tapped under the key double_child before
                        // DualDeviceActivity opens: p1 for the first row here and p2 for the
                        // second row below.
                        SPUtils.getInstance().putString("double_child", "p1");
                        toDeviceChilsControl();
                    }
                });
        RxView.clicks(double_layout_second)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SPUtils.getInstance().putString("double_child", "p2");
                        toDeviceChilsControl();
                    }
                });

        RxView.clicks(double_btn_open)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // One command carries both switch keys, so the open button turns both
                        // channels on at once; the close button below sends the same keys set to
                        // false.
                        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
                        map.put("Switch_P1", true);
                        map.put("Switch_P2", true);
                        mPresenter.sendCommand(map, DeviceConstant.device);
                    }
                });
        RxView.clicks(double_btn_close)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
                        map.put("Switch_P1", false);
                        map.put("Switch_P2", false);
                        mPresenter.sendCommand(map, DeviceConstant.device);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_dual_control;
    }

    /**
     * True only between onResume and onPause, and updateUI does nothing while it is false. Nothing
     * redraws on resume, so values that arrived while paused show at the next updateUI call.
     */
    private boolean isRun = false;

    @Override
    public void onResume() {
        super.onResume();
        isRun = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isRun = false;
    }

    public void updateUI() {
        if (!isRun) {
            return;
        }
        // Ends the loading dialog and refresh spinner that onRefresh started.
        DialogLoding.cancel();
        cyht_swipe.setRefreshing(false);
        updateDeviceValue();
        // Order matters: setProtectFirst and setProtectSecond run after the status setters, so a
        // protect code replaces the on/off text, colour and badge with the protect ones.
        setStatusFirst();
        setStatusSecond();
        setName();
        setTaskFirst();
        setTaskSecond();
        setProtectFirst();
        setProtectSecond();
    }

    private void updateDeviceValue() {
        single_tv_dy.setText(String.format(getString(R.string.voltage_value_format), ModuleConstant.U_value));
        // Total current keeps three decimals and total power keeps one, e.g. 1.23456 becomes
        // 1.235A and 52.36 becomes 52.4W. Per-channel values use the resource formats.
        single_tv_dl.setText(String.format("%.3fA", ModuleConstant.I_value_All));
        single_tv_gl.setText(String.format("%.1fW", ModuleConstant.P_value_All));
        double_first_tv_electricity.setText(String.format(getString(R.string.electricity_format3), ModuleConstant.I_value_P1));
        double_second_tv_electricity.setText(String.format(getString(R.string.electricity_format3), ModuleConstant.I_value_P2));
        double_first_tv_power.setText(String.format(getString(R.string.power_format), ModuleConstant.P_value_P1));
        double_second_tv_power.setText(String.format(getString(R.string.power_format), ModuleConstant.P_value_P2));
    }

    /*
    *  p1 开关状态判定
    * */
    private void setStatusFirst() {
        // Switch_P1 true shows the on text in green with badge double_number1; false shows the off
        // text in the content colour with double_number3.
        if (ModuleConstant.Switch_P1) {
            double_first_tv_status.setText(getString(R.string.on));
            double_first_tv_status.setTextColor(ContextCompat.getColor(mActivity, R.color.green_font_color));
            double_first_tv_status_bg.setBackgroundResource(R.drawable.double_number1);
        } else {
            double_first_tv_status.setText(getString(R.string.off));
            double_first_tv_status.setTextColor(ContextCompat.getColor(mActivity, R.color.cyht_content_color));
            double_first_tv_status_bg.setBackgroundResource(R.drawable.double_number3);
        }
    }

    /*
     *  p2 开关状态判定
     * */
    private void setStatusSecond() {
        if (ModuleConstant.Switch_P2) {
            double_second_tv_status.setText(getString(R.string.on));
            double_second_tv_status.setTextColor(ContextCompat.getColor(mActivity, R.color.green_font_color));
            double_second_tv_status_bg.setBackgroundResource(R.drawable.double_number1);
        } else {
            double_second_tv_status.setText(getString(R.string.off));
            double_second_tv_status.setTextColor(ContextCompat.getColor(mActivity, R.color.cyht_content_color));
            double_second_tv_status_bg.setBackgroundResource(R.drawable.double_number3);
        }
    }

    /*
     *  p1 任务上报  判定
     * */
    private void setTaskFirst() {
        // OpenTask_P1 is turned into text and tested for the digits 0, 1, 2 and 3 in that order,
        // and the first match wins. So 0 hides the icon, 1 shows ico01, 2 shows ico03 and 3 shows
        // ico02, while text with none of these digits leaves the icon as it was.
        String current = ModuleConstant.OpenTask_P1 + "";
        if (current.contains("0")) {
            double_first_iv_task.setVisibility(View.GONE);
        } else if (current.contains("1")) {
            double_first_iv_task.setImageResource(R.drawable.ico01);
            double_first_iv_task.setVisibility(View.VISIBLE);
        } else if (current.contains("2")) {
            double_first_iv_task.setImageResource(R.drawable.ico03);
            double_first_iv_task.setVisibility(View.VISIBLE);
        } else if (current.contains("3")) {
            double_first_iv_task.setImageResource(R.drawable.ico02);
            double_first_iv_task.setVisibility(View.VISIBLE);
        }
    }

    /*
     *  p2 任务上报  判定
     * */
    private void setTaskSecond() {
        // Uses the same digit mapping as setTaskFirst, applied to OpenTask_P2 and the second
        // channel's icon.
        String current = ModuleConstant.OpenTask_P2 + "";
        if (current.contains("0")) {
            double_second_iv_task.setVisibility(View.GONE);
        } else if (current.contains("1")) {
            double_second_iv_task.setImageResource(R.drawable.ico01);
            double_second_iv_task.setVisibility(View.VISIBLE);
        } else if (current.contains("2")) {
            double_second_iv_task.setImageResource(R.drawable.ico03);
            double_second_iv_task.setVisibility(View.VISIBLE);
        } else if (current.contains("3")) {
            double_second_iv_task.setImageResource(R.drawable.ico02);
            double_second_iv_task.setVisibility(View.VISIBLE);
        }
    }

    /*
     *  名称判定
     * */
    private void setName() {
        // The remark holds both channel names as first:second; if it is empty or has no colon,
        // both names keep their current text. split with limit -1 keeps empty pieces, so arr
        // always has at least two entries, e.g. "Lamp:" gives Lamp and an empty second name, which
        // then falls back to double_name.
        String remark = DeviceConstant.device.getRemark();
        if (TextUtils.isEmpty(remark) || !remark.contains(":")) return;
        String[] arr = remark.split(":", -1);
        String name1 = arr[0];
        String name2 = arr[1];

        if (cn.invincible.rui.apputil.utils.text.TextUtils.isEmpty(name1)) {
            name1 = getString(R.string.single_name);
        }
        if (cn.invincible.rui.apputil.utils.text.TextUtils.isEmpty(name2)) {
            name2 = getString(R.string.double_name);
        }
        double_first_tv_name.setText(name1);
        double_second_tv_name.setText(name2);
    }

    /*
     * P1    保护状态上报
     * */
    private void setProtectFirst() {
        if (ModuleConstant.Protect_P1 == null) {
            return;
        }
        // The first byte, as two hex digits, is the protect code; the remaining digits are a time
        // in seconds, multiplied by 1000 for milliseconds. E.g. hex 010e10 gives code 01 and time
        // 0e10 = 3600 s = 3,600,000 ms.
        String current = HexStrUtils.bytesToHexString(ModuleConstant.Protect_P1);
        String result = current.substring(0, 2);
        // Codes 01 to 04 mark protection; any other code hides the prompt row and leaves the
        // status set by setStatusFirst.
        if (result.equals("01") || result.equals("02") || result.equals("03") || result.equals("04")) {
            String time = current.substring(2, current.length());
            if (result.equals("01") || result.equals("02")) {
                single_layout_prompt_first.setVisibility(View.VISIBLE);
                // Codes 01 and 02 show the time as hours and minutes in the first prompt text.
                single_tv_prompt_first.setText(String.format(getResources().getString(R.string.power_prompt_first), TimeUtils.getHourAndMin(Integer.parseInt(time, 16) * 1000L)));
            } else if (result.equals("03") || result.equals("04")) {
                single_layout_prompt_first.setVisibility(View.VISIBLE);
                // For codes 03 and 04 the row is shown, but the text with 11A and the date is set
                // only when the device's product key equals this key string; otherwise the row
                // keeps its previous text.
                if (DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY")) {
                    single_tv_prompt_first.setText(String.format(getResources().getString(R.string.power_prompt_double), "11A", TimeUtils.getChinaDate(Integer.parseInt(time, 16) * 1000L)));
                }
            }

            // Any protect code replaces the switch status with the protect text in red and badge
            // double_number2.
            double_first_tv_status.setText(getString(R.string.protect));
            double_first_tv_status.setTextColor(ContextCompat.getColor(mActivity, R.color.red_font_color));
            double_first_tv_status_bg.setBackgroundResource(R.drawable.double_number2);
            // 01 is answered with 02 and 03 with 04, followed by the same time digits; 02 and 04
            // are acknowledged already and send nothing.
            byte[] isProtect = null;
            if (result.equals("01")) {
                isProtect = HexStrUtils.hexStringToBytes("02" + time);
            } else if (result.equals("03")) {
                isProtect = HexStrUtils.hexStringToBytes("04" + time);
            }

            if (isProtect != null) {
                // The reply goes to the device under the same key, Protect_P1, that the state was
                // reported under.
                mPresenter.sendCommand("Protect_P1", isProtect, DeviceConstant.device);
            }
        } else {
            single_layout_prompt_first.setVisibility(View.GONE);
        }
    }


    /*
     * P2    保护状态上报
     * */
    private void setProtectSecond() {
        if (ModuleConstant.Protect_P2 == null) {
            return;
        }
        // Decodes Protect_P2 the same way as setProtectFirst, using the second prompt row and the
        // second channel's status widgets.
        String current = HexStrUtils.bytesToHexString(ModuleConstant.Protect_P2);
        String result = current.substring(0, 2);
        if (result.equals("01") || result.equals("02") || result.equals("03") || result.equals("04")) {
            String time = current.substring(2, current.length());
            if (result.equals("01") || result.equals("02")) {
                single_layout_prompt_second.setVisibility(View.VISIBLE);
                single_tv_prompt_second.setText(String.format(getResources().getString(R.string.power_prompt_second), TimeUtils.getHourAndMin(Integer.parseInt(time, 16) * 1000L)));
            } else if (result.equals("03") || result.equals("04")) {
                single_layout_prompt_second.setVisibility(View.VISIBLE);
                if (DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY")) {
                    single_tv_prompt_second.setText(String.format(getResources().getString(R.string.power_prompt_double), "11A", TimeUtils.getChinaDate(Integer.parseInt(time, 16) * 1000L)));
                }
            }

            double_second_tv_status.setText(getString(R.string.protect));
            double_second_tv_status.setTextColor(ContextCompat.getColor(mActivity, R.color.red_font_color));
            double_second_tv_status_bg.setBackgroundResource(R.drawable.double_number2);
            // The reply rules match setProtectFirst, but the reply is sent under the key
            // Protect_P2.
            byte[] isProtect = null;
            if (result.equals("01")) {
                isProtect = HexStrUtils.hexStringToBytes("02" + time);
            } else if (result.equals("03")) {
                isProtect = HexStrUtils.hexStringToBytes("04" + time);
            }

            if (isProtect != null) {
                mPresenter.sendCommand("Protect_P2", isProtect, DeviceConstant.device);
            }
        } else {
            single_layout_prompt_second.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReceiveData(Map<String, Object> data) {
        // The dialog and spinner are stopped here before updateUI, which returns early while
        // paused, so they stop even when data arrives in the background.
        DialogLoding.cancel();
        cyht_swipe.setRefreshing(false);
        updateUI();
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // The loading dialog and spinner stay until updateUI, showReceiveData or showError cancels
        // them.
        DialogLoding.showRxDialogShapeLoading(mContext);
        getContext().onGizDeviceControlled();
    }

    @Override
    public void showError(String msg) {
        // Stops the loading indicators on failure; an empty message shows no toast.
        DialogLoding.cancel();
        cyht_swipe.setRefreshing(false);
        if (!cn.invincible.rui.apputil.utils.text.TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public DualControlActivity getContext() {
        // Casts the host activity, so this fragment must be hosted by DualControlActivity; any
        // other host throws ClassCastException here.
        return (DualControlActivity) mActivity;
    }

    public void toDeviceChilsControl() {
        // The channel choice was stored under double_child by the row click handlers just before
        // this call.
        RxActivityTool.skipActivity(mContext, DualDeviceActivity.class);
    }

    private void tofinish() {
        // Clears the stored channel choice before closing the host activity.
        SPUtils.getInstance().putString("double_child", "");
        mActivity.finish();
    }
}
