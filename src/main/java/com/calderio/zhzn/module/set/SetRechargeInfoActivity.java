/*
 * Shows the device's recharge records in a pull-to-refresh RecyclerView. Each time the screen
 * resumes, it checks the device through the presenter and closes the screen if the device is gone
 * or the status check calls onClick. Otherwise getOnRefresh sends a request whose form depends on
 * the product key. The reply reaches showReceiveData, which replaces the adapter's data, while
 * both showError overloads stop the spinner and show a toast. Each of these paths also closes the
 * loading dialog opened before the status check.
 */
package com.calderio.zhzn.module.set;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.invincible.rui.apputil.base.activity.BaseRefreshActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.SetRechargeInfoContract;
import com.calderio.zhzn.mvp.presenter.SetRechargeInfoPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

import java.util.List;
import java.util.Map;

public class SetRechargeInfoActivity extends BaseRefreshActivity<SetRechargeInfoPresenter, Map<String, Object>> implements SetRechargeInfoContract.SetRechargeInfoView {
    private SetRechargeInfoAdapter adapter;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_recharge_info;
    }

    @Override
    public void initRefreshWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
    }

    /**
     * 初始化toolbar栏
     */
    private void initToolbar() {
        // mBack is set true just before it is tested, so the back icon is always shown.
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_recharge_info);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));

        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    /**
     * 初始化控件
     */
    private void initWight() {
        mRefresh.setColorSchemeColors(ResourceUtil.getColor(mContext, R.color.cyht_main_color));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(linearLayoutManager);
        // The base class's mList is passed in as the adapter's starting data.
        adapter = new SetRechargeInfoAdapter(this, mList);
        // The view is inflated with mRecycler as its parent but is not attached to it, so it gets
        // RecyclerView layout params; the adapter shows it while there are no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, mRecycler, false);
        TextView textView = (TextView) emptyView.findViewById(R.id.empty_tv_content);
        textView.setText(getString(R.string.set_recharge_empty));
        adapter.setEmptyView(emptyView);
        // Load-more is off, so the list changes only when a reply replaces it as a whole.
        adapter.setEnableLoadMore(false);
        adapter.openLoadAnimation(4);
        mRecycler.setAdapter(adapter);
    }


    /**
     * 初始化控件点击事件
     */
    private void initClicks() {

    }

    @Override
    public void onResume() {
        super.onResume();
        onGizDeviceControlled();
    }

    /**
     * 未使用
     */
    private void updateUI() {

    }

    /**
     * 发送获取数据指令
     */
    @Override
    public void getOnRefresh() {
        // Products with this key get a two-byte binary Cmd frame, command code 8 followed by a
        // zero byte; all other products get the EnergyLog key with the value 4.
        if (DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY")) {
            //获取充值记录
            byte[] cmd = new byte[]{0x08,0x00};

            mPresenter.sendCommand("Cmd", cmd, mPresenter.getDevice());
        } else {
            mPresenter.sendCommand("EnergyLog", 4, mPresenter.getDevice());
        }
    }

    /**
     * 返回数据
     *
     * @param list 响应集合
     */
    @Override
    public void showReceiveData(List<Map<String, Object>> list) {
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        // setNewData replaces the shown rows with the received list instead of adding to them.
        adapter.setNewData(list);
    }

    /**
     * 显示数据错误信息
     *
     * @param info 响应数据
     */
    @Override
    public void showError(String info) {
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        ToastUtils.showToast(info);
    }

    /**
     * 显示接口被调用时返回的异常
     *
     * @param errorCode 异常类型
     */
    @Override
    public void showError(int errorCode) {
        // The base class handler runs first; this method then also closes the dialog, stops the
        // spinner and shows a toast.
        super.showError(errorCode);
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        ToastUtils.showToast(ErrorConstant.toastError(errorCode, mContext));
    }

    /**
     * 获取设备数据
     */
    private void onGizDeviceControlled() {
        //1.判断设备是否还存在运行状态
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(this);
            // onSuccess closes the dialog and then asks for the records, so data is requested only
            // after the status check succeeds; onClick closes the screen.
            mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                @Override
                public void onClick() {
                    DialogLoding.cancel();
                    tofinish();
                }

                @Override
                public void onSuccess() {
                    DialogLoding.cancel();
                    getOnRefresh();
                }
            });
        }
    }


    /**
     * 页面返回
     */
    private void tofinish() {
        finish();
    }

}
