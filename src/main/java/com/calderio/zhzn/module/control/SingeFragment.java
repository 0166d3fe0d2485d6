/*
 * Shows live electrical readings for the device in DeviceConstant.device: voltage, current, power,
 * power factor, reactive and apparent power, frequency and signal. It also hosts child control
 * fragments chosen by the device's product key. initWidget sets placeholders, adds the children,
 * then calls updateUI; updateUI is public so it can run again as the static ModuleConstant fields
 * change, and it passes each refresh on to every child that was created. A pull to refresh asks
 * the host DeviceControlActivity or DualControlActivity to re-read the device, and updateUI or
 * showError ends the loading state. The isRun flag, true between onResume and onPause, gates every
 * view update.
 */
package com.calderio.zhzn.module.control;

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
import com.calderio.zhzn.module.dual.DualControlActivity;
import com.calderio.zhzn.module.switchs.SwitchButtonIIFragment;
import com.calderio.zhzn.mvp.contract.SingeContract;
import com.calderio.zhzn.mvp.presenter.SingePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

public class SingeFragment extends BaseFragment<SingePresenter> implements SingeContract.SingeView
                                                                , SwipeRefreshLayout.OnRefreshListener {


    /**
     * Pull-to-refresh container; this fragment is its refresh listener and stops its spinner in
     * updateUI and showError.
     */
    @BindView(R.id.cyht_swipe)
    VerticalSwipeRefreshLayout cyht_swipe;

    /*电压值*/
    @BindView(R.id.single_tv_dy)
    TextView single_tv_dy;

    /*电流值*/
    @BindView(R.id.single_tv_dl)
    TextView single_tv_dl;

    /*功率值*/
    @BindView(R.id.single_tv_gl)
    TextView single_tv_gl;

    /*功率因数*/
    @BindView(R.id.single_tv_ys)
    TextView single_tv_ys;

    /*无功值*/
    @BindView(R.id.single_tv_wg)
    TextView single_tv_wg;

    /*视在值*/
    @BindView(R.id.single_tv_sz)
    TextView single_tv_sz;

    /*频率值*/
    @BindView(R.id.single_tv_pl)
    TextView single_tv_pl;

    /*信号强度*/
    @BindView(R.id.single_tv_xh)
    TextView single_tv_xh;

    /*layout*/
    @BindView(R.id.single_layout_second)
    LinearLayout single_layout_second;

    @BindView(R.id.single_layout_top)
    LinearLayout single_layout_top;

    @BindView(R.id.single_layout_three)
    LinearLayout single_layout_three;

    /**
     * Child fragments, each non-null only for product keys whose initFragment branch creates it;
     * updateUI skips the null ones.
     */
    private SingeTaskFragment singeTaskFragment;

    private SingeLimitFragment singeLimitFragment;

    private SingeButtonFragment singeButtonFragment;

    private SingeBleFragment singeBleFragment;

    private SingePhaseFragment singePhaseFragment;

    private SwitchButtonIIFragment switchButtonIIFragment;

    /**
     * True only between onResume and onPause; updateUI changes views only while it is true.
     */
    private boolean isRun = false;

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

    /**
     * Sets up the refresh spinner and zero placeholders for voltage, current and power before real
     * values arrive.
     */
    private void findById() {
        cyht_swipe.setColorSchemeResources(R.color.colorAccent);
        cyht_swipe.setOnRefreshListener(this);

        single_tv_dy.setText(String.format(getString(R.string.voltage_value_format), 0.0));
        single_tv_dl.setText(String.format(getString(R.string.electricity_value_format), 0.0));
        single_tv_gl.setText(String.format(getString(R.string.power_value_format), 0.0));

        // These twelve product keys are the same set updateUI uses to show the readings panel, so
        // keep both lists in step when adding a key; invisible rather than gone keeps the panel's
        // space in the layout.
        if(!DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                && !DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                && !DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                && !DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                && !DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")
                && !DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")
                && !DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                && !DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                && !DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                && !DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                && !DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                && !DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
            invisible(single_layout_top);
        } else {
            visible(single_layout_top);
        }

    }

    private void initClicks(){

    }


    /**
     * Every branch puts a SingeLimitFragment in layout_control_limit; the branches differ in what
     * goes into layout_control_button and whether layout_control_task is filled. A product key
     * that matches no branch gets no child fragments at all.
     */
    private void initFragment() {
        if (DeviceConstant.device.getProductKey().equals("04a5a753a2714b23aaf47e97adf4b313") ||
                DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") ||
                DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") ||
                DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") ||
                DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c") ||
                DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212") ||
                DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
            singeTaskFragment = new SingeTaskFragment();
            singeButtonFragment = new SingeButtonFragment();
            singeLimitFragment = new SingeLimitFragment();

            // All three adds are committed together in one transaction.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.layout_control_task, singeTaskFragment);
            transaction.add(R.id.layout_control_button, singeButtonFragment);
            transaction.add(R.id.layout_control_limit, singeLimitFragment);
            transaction.commit();
        } else if (DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")) {
            singeLimitFragment = new SingeLimitFragment();
            singePhaseFragment = new SingePhaseFragment();

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.layout_control_limit, singeLimitFragment);
            transaction.add(R.id.layout_control_button, singePhaseFragment);
            transaction.commit();
        } else if ("68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())) {
            singeLimitFragment = new SingeLimitFragment();
            singeBleFragment = new SingeBleFragment();

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.layout_control_limit, singeLimitFragment);
            transaction.add(R.id.layout_control_button, singeBleFragment);
            transaction.commit();
        } else if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
            // This key puts SwitchButtonIIFragment in the button slot where the first branch uses
            // SingeButtonFragment.
            switchButtonIIFragment = new SwitchButtonIIFragment();
            singeTaskFragment = new SingeTaskFragment();
            singeLimitFragment = new SingeLimitFragment();

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.layout_control_task, singeTaskFragment);
            transaction.add(R.id.layout_control_button, switchButtonIIFragment);
            transaction.add(R.id.layout_control_limit, singeLimitFragment);
            transaction.commit();
        }
    }

    /**
     * Cancels the loading dialog on every call, even before onResume, so a refresh always ends its
     * dialog; the rest runs only while the fragment is resumed and its views are bound.
     */
    public void updateUI(){
        DialogLoding.cancel();
        // cyht_swipe becomes null once the bindings are cleared, so this check keeps a late call
        // from touching released views.
        if (isRun && cyht_swipe != null) {
            cyht_swipe.setRefreshing(false);

            if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                    || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                    || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                    || DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                    || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")
                    || DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")
                    || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                    || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                    || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                    || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                    || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                    || DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
                updateDeviceValue();
                visible(single_layout_top);
            } else {
                invisible(single_layout_top);
            }

            // Children are refreshed after this fragment's own views, each only if initFragment
            // created it.
            if (singeLimitFragment != null) {
                singeLimitFragment.updateUI();
            }

            if (singeButtonFragment != null) {
                singeButtonFragment.updateUI();
            }

            if (singeTaskFragment != null) {
                singeTaskFragment.updateUI();
            }

            if (singePhaseFragment != null) {
                singePhaseFragment.updateUI();
            }

            if (singeBleFragment != null) {
                singeBleFragment.updateUI();
            }
        }
    }

    /**
     * Formats the static ModuleConstant readings into the text views, then adjusts which rows are
     * shown per product key.
     */
    private void updateDeviceValue(){
        // Locale.US forces a '.' decimal separator, which Double.parseDouble needs when strU and
        // strI are read back below.
        String strU = String.format(Locale.US, "%.1f", ModuleConstant.U_value);
        String strI = String.format(Locale.US, "%.2f", ModuleConstant.I_value_P1);
        single_tv_dy.setText(strU + "V");
        single_tv_dl.setText(strI + "A");
        single_tv_gl.setText(show_P(ModuleConstant.P_value_P1));
        single_tv_ys.setText(String.format("%.2f", ModuleConstant.PF_value_P1));
        single_tv_wg.setText(String.format("%.1f", ModuleConstant.Q_value_P1) + "Var");

        single_tv_pl.setText(String.format("%.2f", ModuleConstant.f_value) + "Hz");
        // Apparent power is computed from the rounded display strings, not the raw values: U
        // 220.04 gives "220.0" and I 1.234 gives "1.23", and 220.0 × 1.23 = 270.6, shown as
        // "271W".
        single_tv_sz.setText(Math.round(Double.parseDouble(strU) * Double.parseDouble(strI)) + "W");
        single_tv_xh.setText(showRSSI(ModuleConstant.RSSI));

        // Defaults are the second row shown and the third row hidden; the branches below change
        // them.
        visible(single_layout_second);
        gone(single_layout_three);
        if (DeviceConstant.device.getProductKey().equals("04a5a753a2714b23aaf47e97adf4b313")) {
            gone(single_layout_second);
        } else if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
            // For this key, the second channel's readings replace the first's only when the stored
            // choice is p2; current then shows three decimals instead of two.
            if (!getKeySwitch().equals("Switch_P1")) {
                if (getKeySwitch().equals("Switch_P2")) {
                    String strI_P2 = String.format(Locale.US, "%.3f", ModuleConstant.I_value_P2);
                    single_tv_dl.setText(strI_P2 + "A");
                    single_tv_gl.setText(show_P(ModuleConstant.P_value_P2));
                    single_tv_sz.setText(Math.round(Double.parseDouble(strU) * Double.parseDouble(strI_P2)) + "W");
                    single_tv_ys.setText(String.format("%.2f", ModuleConstant.PF_value_P2));
                    single_tv_wg.setText(String.format("%.1f", ModuleConstant.Q_value_P2) + "Var");
                }
            }
        } else if ("68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())
                || "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())){
            // For these two keys, entry 28 of Device_Info is passed to showRSSI in place of
            // ModuleConstant.RSSI; the null and length checks skip it for a missing or short array
            // and keep the earlier value.
            if (ModuleConstant.Device_Info != null && ModuleConstant.Device_Info.length > 28) {
                single_tv_xh.setText(showRSSI(ModuleConstant.Device_Info[28]));
            }
            visible(single_layout_three);
        }
    }

    /**
     * 信号强度
     */
    private String showRSSI(int gearValue) {
        // Maps a level out of 7 to a percentage: 7 gives 100, and 3 gives 3 × 100 / 7 ≈ 42.86
        // before decimaDoubleFormat formats it.
        return TextUtils.decimaDoubleFormat(gearValue * 100d / 7d) + "%";
    }

    /**
     * 功率
     *
     * @param value 目前值
     */
    private String show_P(double value) {
        // From 10000 up, the decimal text of value is cut at its last '.' and parsed as an
        // integer, so 12345.6 becomes "12345W"; smaller values use the power_value_format
        // resource.
        String _result;
        if (value >= 10000) {
            String _P = String.valueOf(value);
            _P = _P.substring(0, _P.lastIndexOf("."));
            _result = Integer.valueOf(_P) + "W";
        } else {
            _result = String.format(getString(R.string.power_value_format), value);
        }
        return _result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_single_control;
    }


    /**
     * Ends the loading dialog and spinner and shows any non-empty message. It closes the host
     * screen when the message equals the device-no-response string.
     */
    @Override
    public void showError(String error) {
        DialogLoding.cancel();
        cyht_swipe.setRefreshing(false);
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showToast(error);
        }
        if (getString(R.string.toast_device_no_response).equals(error)) {
            tofinish();
        }
    }

    /**
     * Shows the loading dialog, then picks the host by its class name so the matching cast below
     * holds. If the host is neither class, nothing is requested and the dialog stays until
     * updateUI or showError cancels it.
     */
    @Override
    public void onRefresh() {
        DialogLoding.showRxDialogShapeLoading(mContext);
        String className = mActivity.getComponentName().getClassName();
        if (className.contains("DeviceControlActivity")) {
            getContextDeviceControl().onGizDeviceControlled();
        }
        if (className.contains("DualControlActivity")) {
            getContextDualControl().onGizDeviceControlled();
        }
    }

    /**
     * Reads the "double_child" preference: "p2" selects Switch_P2, while empty, "p1" or any other
     * value gives Switch_P1.
     */
    private String getKeySwitch(){
        String value = "Switch_P1";
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("double_child"))) {
            if (SPUtils.getInstance().getString("double_child").equals("p1")) {
                value = "Switch_P1";
            } else if (SPUtils.getInstance().getString("double_child").equals("p2")) {
                value = "Switch_P2";
            }
        }
        return value;
    }

    /**
     * The cast throws ClassCastException if the host is another activity; onRefresh checks the
     * class name before calling it.
     */
    public DeviceControlActivity getContextDeviceControl() {
        return (DeviceControlActivity) mActivity;
    }

    public DualControlActivity getContextDualControl() {
        return (DualControlActivity) mActivity;
    }

    /**
     * Clears the stored channel choice so getKeySwitch falls back to Switch_P1 next time, then
     * closes the host activity.
     */
    private void tofinish(){
        SPUtils.getInstance().putString("double_child", "");
        mActivity.finish();
    }

}
