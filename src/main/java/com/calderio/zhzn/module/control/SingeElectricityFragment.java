/*
 * Shows the device's remaining prepaid cost. For some product keys, a user with the owner or
 * special sharing role can also tap that row to open the recharge screen. initWidget first wires
 * the click in initClicks and then sets the text and visibility in updateUI. updateUI is public,
 * so it can be called again whenever the shared ModuleConstant values change. Both steps read the
 * product key and sharing role from the static DeviceConstant.device, so that device must be set
 * before this fragment's widgets are initialised.
 */
package com.calderio.zhzn.module.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.fragment.BaseFragment;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.set.SetReChargeActivity;
import com.calderio.zhzn.mvp.contract.SingeLimitContract;
import com.calderio.zhzn.mvp.presenter.SingeLimitPresenter;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingUserRole;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SingeElectricityFragment extends BaseFragment<SingeLimitPresenter> implements SingeLimitContract.SingeLimitView {

    @BindView(R.id.single_tv_remoney)
    TextView tv_remoney;
    /**
     * Hidden in initClicks for users whose sharing role gives them no recharge path.
     */
    @BindView(R.id.single_tv_money)
    TextView tv_money;

    @BindView(R.id.single_layout_remoney)
    LinearLayout layout_remoney;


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

    /**
     * Only five product keys get a recharge path; for any other key the row has no click handler
     * and tv_money keeps the visibility from its layout.
     */
    private void initClicks() {
        if (DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") ||
                DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") ||
                DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") ||
                DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4") ||
                DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
            if (DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingSpecial ||
                    DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingOwner) {
                // throttleFirst drops taps within three seconds of an accepted one, so a quick
                // double tap opens the recharge screen once; bindToLifecycle ends the subscription
                // with the fragment so the callback does not outlive it.
                RxView.clicks(layout_remoney)
                        .throttleFirst(3, TimeUnit.SECONDS)
                        .compose(this.bindToLifecycle())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                toSetReCharge();
                            }
                        });
            } else {
                // Roles other than owner or special cannot recharge, so only the money label is
                // hidden; the row itself may still be shown by updateUI.
                gone(tv_money);
            }
        }
    }

    private void findById() {

    }

    /**
     * Fills the remaining-cost text from ModuleConstant.remaining_cost through the
     * power_remaining_cost format string, then decides the row's visibility per product key.
     */
    public void updateUI() {
        tv_remoney.setText(String.format(
                getResources().getString(R.string.power_remaining_cost),
                ModuleConstant.remaining_cost
        ));

        // These four keys follow the PrepayEnable_P1 flag, the key in the next branch follows
        // Prepay being exactly 1, and every other key hides the row.
        if (DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") ||
                DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") ||
                DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4") ||
                DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
            if (ModuleConstant.PrepayEnable_P1) {
                visible(layout_remoney);
            } else {
                gone(layout_remoney);
            }
        } else if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
            if (ModuleConstant.Prepay == 1L) {
                visible(layout_remoney);
            } else {
                gone(layout_remoney);
            }
        } else {
            gone(layout_remoney);
        }
    }

    /**
     * Opens SetReChargeActivity from the host activity through RxActivityTool.
     */
    private void toSetReCharge() {
        RxActivityTool.skipActivity(mActivity, SetReChargeActivity.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_control_electricity_prompt;
    }
}
