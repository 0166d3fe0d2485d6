/*
 * Shows the device shares sent to the current user in a pull-to-refresh list and lets the user
 * accept or refuse each one. mRefresh, mRecycler and mList come from the refresh base activity.
 * initRefreshWight styles the bars and installs an adapter whose accept and refuse buttons call
 * the presenter with the stored "token". loadData requests GizDeviceSharingToMe shares, and
 * showSharingInfoList switches between the list and an empty-state panel. After each accept or
 * refuse answer, acceptDeviceSharing turns the spinner on and calls onRefresh.
 */
package com.calderio.zhzn.module.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseRefreshActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.SharListContract;
import com.calderio.zhzn.mvp.presenter.SharListPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizDeviceSharingInfo;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingType;

import java.util.List;

/**
 * The second type argument is the item type kept in mList and shown by the adapter.
 */
public class SharListActivity extends BaseRefreshActivity<SharListPresenter, GizDeviceSharingInfo> implements SharListContract.SharListView {

    @BindView(R.id.share_tv_title)
    TextView share_tv_title;
    @BindView(R.id.share_layout_centre)
    RelativeLayout share_layout_centre;

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public void initRefreshWight() {
        //设置状态环颜色
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        //初始化标题栏
        initToolbar();
        //初始化界面
        initWight();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.center_item_share);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }

    }

    private void initWight() {
        mRefresh.setColorSchemeColors(ResourceUtil.getColor(mContext,R.color.cyht_main_color));
        //初始化
        initAdapter();

    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(linearLayoutManager);

        // The adapter starts with mList. Later data reaches this same adapter through setNewData
        // in showSharingInfoList, which gets it back from mRecycler.
        SharListAdapter sharListAdapter = new SharListAdapter(SharListActivity.this, mList);
        //点击事件
        sharListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The share is cast from the adapter's item at the tapped position, and its id is
                // sent for either button.
                GizDeviceSharingInfo gizInfo = (GizDeviceSharingInfo) adapter.getItem(position);
                DialogLoding.showRxDialogShapeLoading(mContext);
                //接受
                if (view.getId() == R.id.share_btn_accept) {
                    // true accepts the share; the refuse branch below sends false with the same
                    // id.
                    mPresenter.acceptDeviceSharing(SPUtils.getInstance().getString("token"), gizInfo.getId(), true, SharListActivity.this);
                }
                //拒绝
                if (view.getId() == R.id.share_btn_refuse) {
                    mPresenter.acceptDeviceSharing(SPUtils.getInstance().getString("token"), gizInfo.getId(), false, SharListActivity.this);
                }
            }
        });

        //关闭加载更多
        sharListAdapter.setEnableLoadMore(false);
        mRecycler.setAdapter(sharListAdapter);
    }

    /***************************************下拉刷新的方法************************************************/
    //下拉刷新
    @Override
    public void getOnRefresh() {
        // Asks the presenter only while the spinner reports refreshing; otherwise the call does
        // nothing.
        if (mRefresh.isRefreshing()) {
            mPresenter.getOnRefresh(SharListActivity.this);
        }
    }

    /*******************************Presenter回调**********************************/
    //加载数据
    @Override
    protected void loadData() {
        // Requests only shares addressed to the current user, authenticated by the stored token.
        mPresenter.getShareList(SPUtils.getInstance().getString("token"), GizDeviceSharingType.GizDeviceSharingToMe, null, SharListActivity.this);
    }

    @Override
    public void showSharingInfoList(List<GizDeviceSharingInfo> gizDeviceSharingInfoList) {
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);

        // A non-empty result clears mList, shows the recycler and gives the new list to the
        // adapter. An empty result hides the recycler and shows the panel with the share_empty
        // text.
        if (gizDeviceSharingInfoList.size() > 0) {
            if (mList != null) {
                mList.clear();
            }
            visible(mRecycler);
            gone(share_layout_centre);
            share_tv_title.setText(R.string.share_title);
            SharListAdapter sharListAdapter = (SharListAdapter) mRecycler.getAdapter();
            sharListAdapter.setNewData(gizDeviceSharingInfoList);
        } else {
            visible(share_layout_centre);
            gone(mRecycler);
            share_tv_title.setText(R.string.share_empty);
        }
    }

    @Override
    public void showRefresh() {
        DialogLoding.cancel();
        // Stops the dialog and the spinner without changing the list.
        mRefresh.setRefreshing(false);
    }

    @Override
    public void acceptDeviceSharing(Integer integer) {
        DialogLoding.cancel();
        // The spinner is set on first because getOnRefresh only calls the presenter while mRefresh
        // reports refreshing.
        mRefresh.setRefreshing(true);
        //下拉刷新
        onRefresh();
    }

    @Override
    public void showError(int errorCode) {
        super.showError(errorCode);
        ErrorConstant.toastError(errorCode, mContext);
        DialogLoding.cancel();
    }

    /*******************************Presenter回调**********************************/

}
