/*
 * Shows total and single-run energy figures, with matching time values, in four text views bound
 * by ButterKnife, reading them from static fields in ModuleConstant. The presenter is injected
 * through the fragment component, and initWidget ends by filling the views once. updateUI is
 * public, so it can be called again when the shared values change.
 */
package com.calderio.zhzn.module.control;

import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.fragment.BaseFragment;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SingePhaseContract;
import com.calderio.zhzn.mvp.presenter.SingePhasePresenter;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

public class SingeBleFragment extends BaseFragment<SingePhasePresenter> implements SingePhaseContract.SingePhaseView {


    @BindView(R.id.phase_tv_one_e)
    TextView tv_one_e;
    @BindView(R.id.phase_tv_one_time)
    TextView tv_one_time;
    @BindView(R.id.phase_tv_totale_e)
    TextView tv_total_e;
    @BindView(R.id.phase_tv_totale_time)
    TextView tv_total_time;


    protected void initInject() {
        ComponentUtil.getFragmentComponent(this).inject(this);
    }


    @Override
    public void initWidget() {

        findById();
        initClicks();
        updateUI();
    }


    private void findById() {
    }

    private void initClicks() {

    }


    public void updateUI() {
        // A null tv_one_e means the views are not bound, and the whole refresh is then skipped
        // instead of failing, since all four views are bound and cleared together.
        if (tv_one_e != null) {
            double a = ModuleConstant.TotalE;
            // The stored total time is scaled by 1000 before formatting, so a stored 90 is passed
            // on as 90000.
            long time = ModuleConstant.TotalST * 1000L;
            tv_total_time.setText(TimeUtils.getCurrentTimeStrLong(time));
            // Energy keeps three decimals, so 12.3456 is shown as "12.346".
            tv_total_e.setText(String.format("%.3f", a));

            double b = ModuleConstant.OnceE_value;
            long times = ModuleConstant.OnceST * 1000L;
            tv_one_time.setText(TimeUtils.getCurrentTimeStrLong(times));
            tv_one_e.setText(String.format("%.3f", b));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_ble_phase;
    }


}
