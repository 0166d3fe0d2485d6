/*
 * Lists device alarm or error entries in a pull-to-refresh list. On each resume it closes itself
 * if the presenter has no device; otherwise it shows a loading dialog and checks the device
 * status. On success it sends the same request as a manual pull, mPresenter.sendAlarmCommond.
 * Results arrive in showReceiveData, which replaces the adapter's rows. The success path and both
 * error paths all clear the loading dialog and the refresh spinner.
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
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.SetErrorListContract;
import com.calderio.zhzn.mvp.presenter.SetErrorListPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

import java.util.List;
import java.util.Map;

public class SetErrorListActivity extends BaseRefreshActivity<SetErrorListPresenter, Map<String, Object>> implements
    SetErrorListContract.SetErrorListView {

    /**
     * Created in initWight over the base class's mList; each new result list is swapped in with
     * setNewData.
     */
    private SetErrorListAdapter adapter;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this)
                .inject(this);
    }

    @Override
    public void initRefreshWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(
                R.color.cyht_main_color));
        initToolbar();
        initWight();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_error_list);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else
            mToolbarCentre.setNavigationIcon(null);
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_history;
    }

    private void updateUI() {

    }

    private void initWight() {
        // Tints the refresh spinner and sets up a vertical list for the adapter.
        mRefresh.setColorSchemeColors(ResourceUtil.getColor(mContext, R.color.cyht_main_color));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        adapter = new SetErrorListAdapter(this, mList);
        // inflate with attachToRoot false keeps the placeholder out of the recycler's children;
        // the adapter shows it with the set_alarm_empty text when there are no rows.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.empty_view, mRecycler, false);
        ((TextView) view.findViewById(R.id.empty_tv_content)).setText(getString(R.string.set_alarm_empty));
        adapter.setEmptyView(view);
        // Load-more is off, so each refresh replaces the whole list instead of appending pages.
        adapter.setEnableLoadMore(false);
        adapter.openLoadAnimation(4);
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        onGizDeviceControlled();
    }

    /**
     * Reached both from a pull-to-refresh and from a successful status check in
     * onGizDeviceControlled.
     */
    @Override
    public void getOnRefresh() {
        mPresenter.sendAlarmCommond();
    }

    @Override
    public void showReceiveData(List<Map<String, Object>> data) {
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        adapter.setNewData(data);
    }

    @Override
    public void showError(String error) {
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        ToastUtils.showToast(error);
    }

    /**
     * Runs the base class handler first, then clears the dialog and spinner and shows the code's
     * message from ErrorConstant.toastError.
     */
    @Override
    public void showError(int typeOf) {
        super.showError(typeOf);
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        ToastUtils.showToast(ErrorConstant.toastError(typeOf, mContext));
    }

    //设备控制
    private void onGizDeviceControlled() {
        // The device comes from the presenter here, not from DeviceConstant; with none, the screen
        // closes without querying.
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            // The loading dialog stays until the status check answers; onClick closes the screen,
            // and onSuccess loads the list through getOnRefresh.
            DialogLoding.showRxDialogShapeLoading(this);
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

    private void tofinish() {
        finish();
    }
}
