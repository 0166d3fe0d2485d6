/*
 * Shows three-phase readings for one device in six rows, and lets the user pull to refresh and
 * flip a device flag with a button. initWidget() caches the row views, wires the button, then
 * draws the current values. updateUI() reads every number and the button state from static fields
 * of ModuleConstant, so the screen shows whatever those fields hold when it is called.
 * Pull-to-refresh shows a loading dialog and asks the host ThreeControlActivity for fresh data.
 * updateUI() then stops the spinner when it redraws, and it must only run after initView() has
 * filled the row fields.
 */
package com.calderio.zhzn.module.three;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.fragment.BaseFragment;
import cn.invincible.rui.apputil.view.swiperefresh.VerticalSwipeRefreshLayout;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SingeContract;
import com.calderio.zhzn.mvp.presenter.SingePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ThreeFragment extends BaseFragment<SingePresenter> implements SingeContract.SingeView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled in by ThreeFragment_ViewBinding and set back to null on unbind. updateUI() uses
     * cyht_swipe as its sign that the views are still bound.
     */
    @BindView(R.id.cyht_swipe)
    VerticalSwipeRefreshLayout cyht_swipe;
    @BindView(R.id.three_phase_layout_content)
    LinearLayout layout_content;
    @BindView(R.id.three_btn_switch)
    ImageButton btn_switch;

    /**
     * One group per row: _a, _b and _c take the three_phase_text_a/b/c views and _t the
     * three_phase_text_us view of the same row. All are set by initView() and not by the binding,
     * so they are not cleared on unbind.
     */
    private TextView tv_dl_a, tv_dl_b, tv_dl_c, tv_dl_t;
    private TextView tv_dy_a, tv_dy_b, tv_dy_c, tv_dy_t;
    private TextView tv_gl_a, tv_gl_b, tv_gl_c, tv_gl_t;
    private TextView tv_q_a, tv_q_b, tv_q_c, tv_q_t;
    private TextView tv_pf_a, tv_pf_b, tv_pf_c, tv_pf_t;
    private TextView tv_e_a, tv_e_b, tv_e_c, tv_e_t;

    /**
     * Hands this fragment to the fragment component for injection.
     */
    @Override
    protected void initInject() {
        ComponentUtil.getFragmentComponent(this).inject(ThreeFragment.this);
    }

    /**
     * The order matters: the row fields must be cached before updateUI() writes to them.
     */
    @Override
    public void initWidget() {
        findById();
        initClicks();
        updateUI();
    }

    /**
     * Registers this fragment as the refresh listener, so a pull calls onRefresh().
     */
    private void findById() {
        cyht_swipe.setColorSchemeResources(R.color.colorAccent);
        cyht_swipe.setOnRefreshListener(this);
        initView();
    }

    /**
     * Takes each row's views out of child 0 to 5 of layout_content. The container must have at
     * least six children, each holding all the three_phase_* ids, or a lookup returns null and a
     * later call on it fails. Rows by child index: 0 voltage, 1 current, 2 kW power, 3 kVar power,
     * 4 three-decimal power factor, 5 kWh energy.
     */
    private void initView() {
        ImageView img_dy = layout_content.getChildAt(0).findViewById(R.id.three_phase_img);
        TextView tv_dy = layout_content.getChildAt(0).findViewById(R.id.three_phase_text);
        tv_dy_a = layout_content.getChildAt(0).findViewById(R.id.three_phase_text_a);
        tv_dy_b = layout_content.getChildAt(0).findViewById(R.id.three_phase_text_b);
        tv_dy_c = layout_content.getChildAt(0).findViewById(R.id.three_phase_text_c);
        tv_dy_t = layout_content.getChildAt(0).findViewById(R.id.three_phase_text_us);

        ImageView img_dl = layout_content.getChildAt(1).findViewById(R.id.three_phase_img);
        TextView tv_dl = layout_content.getChildAt(1).findViewById(R.id.three_phase_text);
        tv_dl_a = layout_content.getChildAt(1).findViewById(R.id.three_phase_text_a);
        tv_dl_b = layout_content.getChildAt(1).findViewById(R.id.three_phase_text_b);
        tv_dl_c = layout_content.getChildAt(1).findViewById(R.id.three_phase_text_c);
        tv_dl_t = layout_content.getChildAt(1).findViewById(R.id.three_phase_text_us);

        ImageView img_gl = layout_content.getChildAt(2).findViewById(R.id.three_phase_img);
        TextView tv_gl = layout_content.getChildAt(2).findViewById(R.id.three_phase_text);
        tv_gl_a = layout_content.getChildAt(2).findViewById(R.id.three_phase_text_a);
        tv_gl_b = layout_content.getChildAt(2).findViewById(R.id.three_phase_text_b);
        tv_gl_c = layout_content.getChildAt(2).findViewById(R.id.three_phase_text_c);
        tv_gl_t = layout_content.getChildAt(2).findViewById(R.id.three_phase_text_us);

        ImageView img_q = layout_content.getChildAt(3).findViewById(R.id.three_phase_img);
        TextView tv_q = layout_content.getChildAt(3).findViewById(R.id.three_phase_text);
        tv_q_a = layout_content.getChildAt(3).findViewById(R.id.three_phase_text_a);
        tv_q_b = layout_content.getChildAt(3).findViewById(R.id.three_phase_text_b);
        tv_q_c = layout_content.getChildAt(3).findViewById(R.id.three_phase_text_c);
        tv_q_t = layout_content.getChildAt(3).findViewById(R.id.three_phase_text_us);

        ImageView img_pf = layout_content.getChildAt(4).findViewById(R.id.three_phase_img);
        TextView tv_pf = layout_content.getChildAt(4).findViewById(R.id.three_phase_text);
        tv_pf_a = layout_content.getChildAt(4).findViewById(R.id.three_phase_text_a);
        tv_pf_b = layout_content.getChildAt(4).findViewById(R.id.three_phase_text_b);
        tv_pf_c = layout_content.getChildAt(4).findViewById(R.id.three_phase_text_c);
        tv_pf_t = layout_content.getChildAt(4).findViewById(R.id.three_phase_text_us);

        ImageView img_e = layout_content.getChildAt(5).findViewById(R.id.three_phase_img);
        TextView tv_e = layout_content.getChildAt(5).findViewById(R.id.three_phase_text);
        tv_e_a = layout_content.getChildAt(5).findViewById(R.id.three_phase_text_a);
        tv_e_b = layout_content.getChildAt(5).findViewById(R.id.three_phase_text_b);
        tv_e_c = layout_content.getChildAt(5).findViewById(R.id.three_phase_text_c);
        tv_e_t = layout_content.getChildAt(5).findViewById(R.id.three_phase_text_us);

        // Icons and labels are set once here. Only the numeric text views are kept in fields,
        // because updateUI() rewrites only those.
        img_dy.setImageResource(R.drawable.dianya);
        tv_dy.setText(R.string.voltage_three);

        img_dl.setImageResource(R.drawable.dianliu);
        tv_dl.setText(R.string.electricity);

        img_gl.setImageResource(R.drawable.gonglv);
        tv_gl.setText(R.string.power);

        img_e.setImageResource(R.drawable.zongdianliang);
        tv_e.setText(R.string.control_yougogndianneng);

        img_pf.setImageResource(R.drawable.gongluyingsu);
        tv_pf.setText(R.string.control_gonglvyingsu);

        img_q.setImageResource(R.drawable.wugonggonglv);
        tv_q.setText(R.string.control_wugonggonglv);
    }

    /**
     * throttleFirst passes the first click and drops any further clicks within the next 100 ms, so
     * a double tap sends one command. bindToLifecycle ends the subscription along with the
     * fragment's lifecycle.
     */
    private void initClicks() {
        RxView.clicks(btn_switch)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Sends the opposite of the current FindDeviceLED value. The flag is not
                        // changed here, so the button icon changes only once the flag changes and
                        // updateUI() runs again.
                        mPresenter.sendCommand("FindDeviceLED", !ModuleConstant.FindDeviceLED, DeviceConstant.device);
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_device_three_control;
    }

    /**
     * Safe to call again at any time after initWidget(). It redraws from ModuleConstant as it
     * stands, with no local caching.
     */
    public void updateUI() {
        // cyht_swipe is null before binding and after unbind, so nothing is drawn then. The row
        // fields are not checked separately.
        if (cyht_swipe != null) {
            // Ends the spinner that a pull-to-refresh started.
            cyht_swipe.setRefreshing(false);
            tv_dy_a.setText(String.format(getString(R.string.voltage_value_format), ModuleConstant.Ua_value));
            tv_dy_b.setText(String.format(getString(R.string.voltage_value_format), ModuleConstant.Ub_value));
            tv_dy_c.setText(String.format(getString(R.string.voltage_value_format), ModuleConstant.Uc_value));
            // Voltage and current rows have no total; their _t view shows a placeholder.
            tv_dy_t.setText("---");
            tv_dl_a.setText(String.format(getString(R.string.electricity_value_format3), ModuleConstant.Ia_value));
            tv_dl_b.setText(String.format(getString(R.string.electricity_value_format3), ModuleConstant.Ib_value));
            tv_dl_c.setText(String.format(getString(R.string.electricity_value_format3), ModuleConstant.Ic_value));
            tv_dl_t.setText("---");
            tv_gl_a.setText(StringFormatW(ModuleConstant.Pa_value));
            tv_gl_b.setText(StringFormatW(ModuleConstant.Pb_value));
            tv_gl_c.setText(StringFormatW(ModuleConstant.Pc_value));
            tv_gl_t.setText(StringFormatW(ModuleConstant.Pt_value));
            tv_e_a.setText(CustomPoint(ModuleConstant.Ea_value));
            tv_e_b.setText(CustomPoint(ModuleConstant.Eb_value));
            tv_e_c.setText(CustomPoint(ModuleConstant.Ec_value));
            tv_e_t.setText(CustomPoint(ModuleConstant.Et_value));
            // String.format uses the default locale, so the decimal separator may be a comma.
            tv_pf_a.setText(String.format("%.3f", ModuleConstant.PFa_value));
            tv_pf_b.setText(String.format("%.3f", ModuleConstant.PFb_value));
            tv_pf_c.setText(String.format("%.3f", ModuleConstant.PFc_value));
            tv_pf_t.setText(String.format("%.3f", ModuleConstant.PFt_value));
            tv_q_a.setText(StringFormatVAr(ModuleConstant.Qa_value));
            tv_q_b.setText(StringFormatVAr(ModuleConstant.Qb_value));
            tv_q_c.setText(StringFormatVAr(ModuleConstant.Qc_value));
            tv_q_t.setText(StringFormatVAr(ModuleConstant.Qt_value));
            // The icon follows the flag, so after a successful command and a redraw it shows the
            // new state.
            if (ModuleConstant.FindDeviceLED) {
                btn_switch.setImageResource(R.drawable.phase_on);
            } else {
                btn_switch.setImageResource(R.drawable.phase_off);
            }
        }
    }

    /**
     * Divides the input by 1000 and gives fewer decimals as the magnitude grows, for example 512
     * gives "0.5120kVar", 2500 gives "2.500kVar", 25000 gives "25.00kVar" and 250000 gives
     * "250.0kVar". Negative values always fall in the first branch, so -5000 gives "-5.0000kVar".
     */
    private String StringFormatVAr(double value) {
        String format;
        if (value < 1000) {
            format = "%.4fkVar";
        } else if (value >= 1000 && value < 10000) {
            format = "%.3fkVar";
        } else if (value >= 10000 && value < 100000) {
            format = "%.2fkVar";
        } else {
            format = "%.1fkVar";
        }
        // The ranges are checked on the undivided value, but the divided value is what gets
        // printed.
        return String.format(format, value / 1000);
    }

    /**
     * Same ranges and scaling as StringFormatVAr, with a kW suffix: 850 gives "0.8500kW" and 12345
     * gives "12.35kW". NaN fails every comparison and takes the last branch.
     */
    private String StringFormatW(double value) {
        String format;
        if (value < 1000) {
            format = "%.4fkW";
        } else if (value >= 1000 && value < 10000) {
            format = "%.3fkW";
        } else if (value >= 10000 && value < 100000) {
            format = "%.2fkW";
        } else {
            format = "%.1fkW";
        }
        return String.format(format, value / 1000);
    }

    /**
     * Unlike the power formatters, this one does not scale the value. It only picks the decimals:
     * 150 gives "150.0kWh", 42.5 gives "42.50kWh" and 3.2 gives "3.200kWh".
     */
    private String CustomPoint(double value) {
        // The starting format covers NaN, which fails all three comparisons, so "NaNkWh" is
        // printed instead of an unset format.
        String format = "%.1f";
        if (value >= 100) {
            format = "%.1f";
        } else if (value >= 10 && value < 100) {
            format = "%.2f";
        } else if (value < 10) {
            format = "%.3f";
        }
        return String.format(format, value) + "kWh";
    }

    /**
     * The spinner started by the pull stays on until updateUI() calls setRefreshing(false).
     */
    @Override
    public void onRefresh() {
        // The loading dialog is opened here; closing it is left to other code.
        DialogLoding.showRxDialogShapeLoading(mContext);
        getContext().onGizDeviceControlled();
    }

    /**
     * Narrows the host type so callers can use ThreeControlActivity methods. The cast throws
     * ClassCastException if the fragment is attached to any other activity.
     */
    @Override
    public ThreeControlActivity getContext() {
        return (ThreeControlActivity) mActivity;
    }
}
