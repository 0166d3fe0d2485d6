/*
 * Shows two energy readings and an on/off state taken from static fields of ModuleConstant, and
 * lets the user ask the presenter to toggle that state. initInject fills mPresenter before the
 * presenter is used. initWidget then wires the click handlers and paints the current values once.
 * The switch click does not change the flag or the icons itself, so the screen only changes when
 * updateUI runs again and reads ModuleConstant anew.
 */
package com.calderio.zhzn.module.control;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.fragment.BaseFragment;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SingePhaseContract;
import com.calderio.zhzn.mvp.presenter.SingePhasePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SingePhaseFragment extends BaseFragment<SingePhasePresenter> implements SingePhaseContract.SingePhaseView {

    /**
     * The view fields below are assigned by SingePhaseFragment_ViewBinding when the layout is
     * bound, and are set back to null when it unbinds.
     */
    @BindView(R.id.phase_btn_switch)
    ImageButton btn_switch;
    @BindView(R.id.phase_tv_notime)
    TextView tv_notime;
    @BindView(R.id.phase_tv_value)
    TextView tv_value;
    @BindView(R.id.phase_tv_message02)
    TextView tv_message02;
    @BindView(R.id.phase_img_switch)
    ImageView img_switch;

    @Override
    protected void initInject() {
        ComponentUtil.getFragmentComponent(this).inject(this);
    }

    @Override
    public void initWidget() {
        findById();
        initClicks();
        updateUI();
    }

    private void initClicks(){
        // throttleFirst passes the first tap and drops any further taps for the next 100 ms, so a
        // quick double tap sends one command, not two.
        RxView.clicks(btn_switch).throttleFirst(100, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Sends the negation of the current flag for the current device, so a flag of true
                // requests false.
                mPresenter.sendCommand("FindDeviceLED",!ModuleConstant.FindDeviceLED, DeviceConstant.device);
            }
        });

        RxView.clicks(tv_message02).throttleFirst(100, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A tap on the message text only shows the loading dialog and sends nothing.
                DialogLoding.ShowDialog(mContext);
            }
        });
    }

    public void updateUI() {
        // "%.2f" rounds to two decimals, so 3.14159 is shown as "3.14"; the default locale is
        // used, so some locales show "3,14".
        tv_notime.setText(String.format("%.2f",ModuleConstant.E_value_notime));
        tv_value.setText(String.format("%.2f",ModuleConstant.E_value));
        // The image and the button always change together, so both show either the open/on pair or
        // the close/off pair.
        if (ModuleConstant.FindDeviceLED){
            img_switch.setImageResource(R.drawable.phase_open);
            btn_switch.setImageResource(R.drawable.phase_on);
        }else{
            img_switch.setImageResource(R.drawable.phase_close);
            btn_switch.setImageResource(R.drawable.phase_off);
        }
    }

    private void findById() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_control_phase;
    }
}
