/*
 * Shows live electrical readings for one device and hosts a set of child control fragments, both
 * chosen by the product key of the shared DeviceConstant.device. initWidget sets up the
 * swipe-refresh view, zeroed readings and the top panel, adds the children this product needs,
 * then calls updateUI. A pull to refresh shows a loading dialog and asks the hosting
 * SwitchControlActivity to query the device. updateUI fills the readings from static values in
 * ModuleConstant and forwards to each child that exists, but only while the isRun flag is set,
 * which happens between onResume and onPause.
 */
package com.calderio.zhzn.module.switchs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.fragment.BaseFragment;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.swiperefresh.VerticalSwipeRefreshLayout;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.control.SingeElectricityFragment;
import com.calderio.zhzn.module.control.SingeLimitFragment;
import com.calderio.zhzn.module.control.SingePhaseFragment;
import com.calderio.zhzn.module.control.SingeTaskFragment;
import com.calderio.zhzn.mvp.contract.SingeContract;
import com.calderio.zhzn.mvp.presenter.SingePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

/**
 * @Description：单路device主页
 */
public class SwitchFragment extends BaseFragment<SingePresenter> implements SingeContract.SingeView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Views bound by SwitchFragment_ViewBinding and set back to null on unbind, hence the null
     * checks on cyht_swipe before it is used.
     */
    @BindView(R.id.cyht_swipe)
    VerticalSwipeRefreshLayout cyht_swipe;
    @BindView(R.id.single_tv_dy)
    TextView single_tv_dy;
    @BindView(R.id.single_tv_dl)
    TextView single_tv_dl;
    @BindView(R.id.single_tv_gl)
    TextView single_tv_gl;
    @BindView(R.id.single_tv_ys)
    TextView single_tv_ys;
    @BindView(R.id.single_tv_wg)
    TextView single_tv_wg;
    @BindView(R.id.single_tv_pl)
    TextView single_tv_pl;
    @BindView(R.id.single_tv_sz)
    TextView single_tv_sz;
    @BindView(R.id.single_tv_xh)
    TextView single_tv_xh;
    @BindView(R.id.single_layout_second)
    LinearLayout single_layout_second;
    @BindView(R.id.single_layout_three)
    LinearLayout single_layout_three;
    @BindView(R.id.single_layout_top)
    LinearLayout single_layout_top;

    /**
     * Child fragments for this product; initFragment creates only the subset the product key calls
     * for, so the rest stay null and updateUI checks each before forwarding.
     */
    private SingeTaskFragment singeTaskFragment;
    private SwitchButtonFragment singeSwitchFragment;
    private SwitchButtonIIFragment singeSwitchIIFragment;
    private SingeLimitFragment singeLimitFragment;
    private SingePhaseFragment singePhaseFragment;
    private SingeElectricityFragment singeElectricityFragment;

    @Override
    protected void initInject() {
        ComponentUtil.getFragmentComponent(this).inject(this);
    }

    @Override
    public void initWidget() {
        findById();
        initClicks();
        initFragment();
        updateUI();
    }

    /**
     * True only between onResume and onPause; updateUI does nothing but cancel the loading dialog
     * while it is false.
     */
    private boolean isRun=false;
    @Override
    public void onResume() {
        super.onResume();
        isRun=true;
    }


    @Override
    public void onPause() {
        super.onPause();
        isRun=false;
    }

    private void findById() {

        // Besides the colour and listener, the three main readings are primed with 0.0 through the
        // app's format strings, so they read as zero until the first update.
        cyht_swipe.setColorSchemeResources(R.color.colorAccent);
        cyht_swipe.setOnRefreshListener(this);
        single_tv_dy.setText(String.format(getString(R.string.voltage_value_format), 0.0));
        single_tv_dl.setText(String.format(getString(R.string.electricity_value_format), 0.0));
        single_tv_gl.setText(String.format(getString(R.string.power_value_format), 0.0));

        // The top reading panel is shown only for the twelve product keys listed here and hidden
        // for every other product; updateUI repeats the same test on each refresh.
        if (!DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")&&
                !DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")&&
                !DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")&&
                !DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")&&
                !DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")&&
                !DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")&&
                !DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")&&
                !DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")&&
                !DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")&&
                !DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")&&
                !DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")&&
                !DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")
        ) {

            invisible(single_layout_top);
        } else {
            visible(single_layout_top);
        }


    }

    private void initFragment() {
        // Four product keys get task, switch-button, limit and electricity children; one key gets
        // the same set with SwitchButtonIIFragment as the button; two keys get only a phase
        // fragment placed in the limit container; any other key adds no children. Each branch adds
        // its children in a single transaction with one commit.
        if(DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                ||DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                ||DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                || DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")){
            singeTaskFragment = new SingeTaskFragment();
            singeSwitchFragment = new SwitchButtonFragment();
            singeLimitFragment = new SingeLimitFragment();
            singeElectricityFragment = new SingeElectricityFragment();
            FragmentTransaction fr1 = getChildFragmentManager().beginTransaction();
            fr1.add(R.id.layout_control_task, singeTaskFragment);
            fr1.add(R.id.layout_control_button, singeSwitchFragment);
            fr1.add(R.id.layout_control_limit, singeLimitFragment);
            fr1.add(R.id.layout_control_electricity, singeElectricityFragment);
            fr1.commit();
        } else if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
            singeTaskFragment = new SingeTaskFragment();
            singeSwitchIIFragment = new SwitchButtonIIFragment();
            singeLimitFragment = new SingeLimitFragment();
            singeElectricityFragment = new SingeElectricityFragment();
            FragmentTransaction fr1 = getChildFragmentManager().beginTransaction();
            fr1.add(R.id.layout_control_task, singeTaskFragment);
            fr1.add(R.id.layout_control_button, singeSwitchIIFragment);
            fr1.add(R.id.layout_control_limit, singeLimitFragment);
            fr1.add(R.id.layout_control_electricity, singeElectricityFragment);
            fr1.commit();
        } else if (DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")||DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")) {
            singePhaseFragment = new SingePhaseFragment();
            FragmentTransaction fr1 = getChildFragmentManager().beginTransaction();
            fr1.add(R.id.layout_control_limit, singePhaseFragment);
            fr1.commit();
        }
    }


    /**
     * The loading dialog is cancelled first so that it closes even when the fragment is paused and
     * the rest is skipped. For products outside the twelve keys the panel is hidden and
     * updateDeviceValue is not called; in both cases each non-null child then gets its own
     * updateUI.
     */
    public void updateUI() {
        DialogLoding.cancel();
        if(!isRun){
            return;
        }
        if (cyht_swipe != null) {
            cyht_swipe.setRefreshing(false);
            if (!DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")&&
                    !DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")&&
                    !DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")&&
                    !DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")&&
                    !DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")&&
                    !DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")&&
                    !DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")&&
                    !DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")&&
                    !DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")&&
                    !DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")&&
                    !DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")&&
                    !DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")
            ) {
                invisible(single_layout_top);
            } else {
                updateDeviceValue();
                visible(single_layout_top);
            }




            if(singeLimitFragment!=null) singeLimitFragment.updateUI();
            if(singeSwitchFragment!=null)  singeSwitchFragment.updateUI();
            if(singeSwitchIIFragment!=null) singeSwitchIIFragment.updateUI();
            if(singeTaskFragment!=null) singeTaskFragment.updateUI();
            if(singePhaseFragment!=null) singePhaseFragment.updateUI();
            if(singeElectricityFragment!=null) singeElectricityFragment.updateUI();

        }
    }

    /**
     * 显示能量数据
     */
    private void updateDeviceValue() {
        String U = String.format(Locale.US, "%.1f", ModuleConstant.U_value);
        String I = String.format(Locale.US, "%.2f", ModuleConstant.I_value_P1);
        single_tv_dy.setText(U + "V");
        single_tv_dl.setText(I + "A");
        single_tv_gl.setText(show_P(ModuleConstant.P_value_P1));

        single_tv_ys.setText(String.format("%.2f", ModuleConstant.PF_value_P1));
        single_tv_wg.setText(String.format("%.1f", ModuleConstant.Q_value_P1) + "VAr");
        single_tv_pl.setText(String.format("%.2f", ModuleConstant.f_value) + "Hz");
        // Multiplies the rounded strings rather than the raw values and rounds to a whole number:
        // U 220.04 becomes "220.0" and I 1.234 becomes "1.23", so 220.0 × 1.23 = 270.6 shows as
        // "271W".
        single_tv_sz.setText((Math.round(Double.parseDouble(U) * Double.parseDouble(I)) + "W"));


        // Default layout is second row shown and third row hidden; the branches below change this
        // only for specific product keys.
        visible(single_layout_second);
        gone(single_layout_three);

        if (DeviceConstant.device.getProductKey().equals("04a5a753a2714b23aaf47e97adf4b313")) {
           gone(single_layout_second);
        }
        else
        if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
            // For this product the "double_child" preference picks the channel. P1 keeps the
            // values already set, while P2 replaces current (to three decimals), power, apparent
            // power, power factor and reactive power with the P2 readings; voltage and frequency
            // stay shared.
            if (getKeySwitch().equals("Switch_P1")) {

            } else if (getKeySwitch().equals("Switch_P2")) {
                String I_P2 = String.format(Locale.US, "%.3f", ModuleConstant.I_value_P2);
                single_tv_dl.setText(I_P2 + "A");
                single_tv_gl.setText(show_P(ModuleConstant.P_value_P2));
                single_tv_sz.setText((Math.round(Double.parseDouble(U) * Double.parseDouble(I_P2)) + "W"));

                single_tv_ys.setText(String.format("%.2f", ModuleConstant.PF_value_P2));
                single_tv_wg.setText(String.format("%.1f", ModuleConstant.Q_value_P2) + "VAr");

            }
        } else if ("68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())
                ||"7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
            // The signal row appears only when Device_Info has at least 29 entries, because index
            // 28 holds the level passed to showRSSI; otherwise the row stays hidden.
            if (ModuleConstant.Device_Info != null && ModuleConstant.Device_Info.length > 28) {
                single_tv_xh.setText(showRSSI(ModuleConstant.Device_Info[28]));
                visible(single_layout_three);
            }
        }
    }

    /**
     * Below 10000 the value goes through the power format string; from 10000 up, the text before
     * the last dot of the double's string form is kept, so 12345.6 becomes "12345W" with no
     * decimals.
     */
    private String show_P(double p) {
        String pText = "";
        if (p >= 10000) {
            String sb = String.valueOf(p);
            int value = Integer.valueOf(sb.substring(0, sb.lastIndexOf(".")));
            pText = value + "W";
        } else {
            pText = String.format(getString(R.string.power_value_format), (p));
        }
        return pText;
    }

    /**
     * 信号强度转信号百分比
     */
    private String showRSSI(int RSSI) {
        // Scales the level against 7 as the full mark: 7 gives 100, and 3 gives 300/7 ≈ 42.86,
        // which TextUtils formats before the percent sign is added.
        return TextUtils.decimaDoubleFormat(RSSI * 100 / 7d) + "%";
    }

    @Override
    public void showError(String message) {
        // Ends the loading state the same way updateUI does and shows any non-empty message. When
        // the message equals the device-no-response text, the screen is closed through tofinish.
        DialogLoding.cancel();
        if (cyht_swipe != null) {
            cyht_swipe.setRefreshing(false);
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
        if(getString(R.string.toast_device_no_response).equals(message)){
            tofinish();
        }
    }


    private void initClicks() {

    }
    @Override
    public void onRefresh() {
        // The dialog stays up until updateUI or showError cancels it. The device query is sent
        // only when the host activity's class name contains SwitchControlActivity, since
        // getContext casts to that class.
        DialogLoding.showRxDialogShapeLoading(mContext);
        if(mActivity.getComponentName().getClassName().contains("SwitchControlActivity")){
            getContext().onGizDeviceControlled();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_single_control;
    }

    /**
     * Maps the stored "double_child" value to a channel key: "p2" gives Switch_P2, while "p1", an
     * empty value or any other value gives Switch_P1.
     */
    private String getKeySwitch() {
        String keySwitch = "Switch_P1";
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("double_child"))) {
            if (SPUtils.getInstance().getString("double_child").equals("p1")) {
                keySwitch = "Switch_P1";
            } else if (SPUtils.getInstance().getString("double_child").equals("p2")) {
                keySwitch = "Switch_P2";
            }
        }
        return keySwitch;
    }

    @Override
    public SwitchControlActivity getContext() {
        return (SwitchControlActivity) mActivity;
    }

    /**
     * Clears the stored channel choice before finishing, so getKeySwitch falls back to Switch_P1
     * the next time.
     */
    private void tofinish() {
        SPUtils.getInstance().putString("double_child", "");
        mActivity.finish();
    }

}
