/*
 * Shows the sharings the user has made of the current device, and lets the user rename or revoke
 * each one. initToolbarWight builds the screen once: status bar, toolbar, a list with a header and
 * an empty view, and a throttled add button. On every resume, onGizDeviceControlled checks the
 * presenter's device and either finishes the screen or calls onRefresh. onRefresh asks the
 * presenter for the sharing list using the stored "token". Results come back through the view
 * callbacks: showSharingInfoList refills mDatas, which the adapter renders, and a successful
 * rename or revoke calls onRefresh again so the rows show the new state.
 */
package com.calderio.zhzn.module.set;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.swiperefresh.VerticalSwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.SetShareContract;
import com.calderio.zhzn.mvp.presenter.SetSharePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.dialog.ShareDialog;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizDeviceSharingInfo;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingType;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SetShareActivity extends BaseToolbarActivity<SetSharePresenter> implements SetShareContract.SetShareView
        , SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.cyht_swipe)
    VerticalSwipeRefreshLayout refreshLayout;
    @BindView(R.id.cyht_rv)
    RecyclerView recyclerView;
    @BindView(R.id.set_share_tv_add)
    TextView set_share_tv_add;
    /**
     * The adapter is given this same list instance in initWight, so it must be changed in place
     * (clear/addAll), never reassigned. The item listeners also index into it by position.
     */
    private List<GizDeviceSharingInfo> mDatas = new ArrayList<>();

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    /**
     * Builds everything in a fixed order. The status bar colour is set first, then the toolbar,
     * then the list, then the add button.
     */
    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
        updateUI();
    }

    private void initToolbar() {
        // mBack is set true just before it is tested, so the branch below always installs the back
        // selector as the navigation icon.
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_share);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));

        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the device again each time the screen returns to the front, for example after
        // coming back from AccountShareActivity. The list is then reloaded through onRefresh if
        // the status check succeeds.
        onGizDeviceControlled();
    }

    private void initWight() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        recyclerView = (RecyclerView) findViewById(R.id.cyht_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        View headerView = LayoutInflater.from(this).inflate(R.layout.header_set_share, recyclerView, false);
        TextView tv = headerView.findViewById(R.id.share_tv_title);
        // The header title is formatted from set_share_title with the device alias. The product
        // name is used instead when the alias is empty.
        if (TextUtils.isEmpty(DeviceConstant.device.getAlias())) {
            tv.setText(String.format(getString(R.string.set_share_title), DeviceConstant.device.getProductName()));
        } else {
            tv.setText(String.format(getString(R.string.set_share_title), DeviceConstant.device.getAlias()));
        }
        // This layout is registered below as the adapter's empty view. It shows the
        // set_share_empty text whenever mDatas holds no rows.
        View footerView = LayoutInflater.from(this).inflate(R.layout.empty_view, recyclerView, false);
        TextView footer_tv = footerView.findViewById(R.id.empty_tv_content);
        footer_tv.setText(getString(R.string.set_share_empty));

        final SetShareAdapter adapter = new SetShareAdapter(this, mDatas);
        adapter.setEmptyView(footerView);
        adapter.setHeaderView(headerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View itemView, int position) {
                // The dialog is prefilled with the share's remark, or with the user's phone when
                // the remark is empty.
                String remake = mDatas.get(position).getUserInfo().getRemark();
                String name;
                if (!TextUtils.isEmpty(remake)) {
                    name = remake;
                } else {
                    name = mDatas.get(position).getUserInfo().getPhone();
                }

                DialogLoding.ShareDialog(mContext, name, new ShareDialog.ShareDialogConfirmListener() {
                    @Override
                    public void onConfirm(String name) {
                        // The name confirmed in the dialog is sent with this sharing's id. Success
                        // arrives at showModifySharingInfo and failure at showError.
                        mPresenter.modifySharingInfo(SPUtils.getInstance().getString("token"), mDatas.get(position).getId(), name, SetShareActivity.this);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseAdapter, View itemView, int position) {
                // A long press asks for confirmation first. Only on confirm is the sharing revoked
                // by its id, with the result going to showRevokeDeviceSharing.
                DialogLoding.custom(mContext, getString(R.string.share_cancel_title), getString(R.string.share_cancel_prompt), new DialogLoding.OnDialogLodingClick() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.revokeDeviceSharing(SPUtils.getInstance().getString("token"), mDatas.get(position).getId(), SetShareActivity.this);
                    }
                });
                // Returning true marks the long press as handled.
                return true;
            }
        });
        // The whole list is fetched in one request by onRefresh, with no paging, so load-more
        // stays off.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_share;
    }

    private void initClicks() {
        // throttleFirst lets only the first tap in each 3-second window open AccountShareActivity.
        // bindToLifecycle ends the subscription with the activity's lifecycle.
        RxView.clicks(set_share_tv_add)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toAccountShare();
                    }
                });
    }


    /**
     * Runs on a swipe gesture and is also called directly after a status check, a revoke or a
     * rename. It shows a loading dialog and requests the sharings of type GizDeviceSharingByMe for
     * the presenter device's did.
     */
    @Override
    public void onRefresh() {
        DialogLoding.showRxDialogShapeLoading(mContext);
        mPresenter.getDeviceSharingInfos(SPUtils.getInstance().getString("token")
                , GizDeviceSharingType.GizDeviceSharingByMe, mPresenter.getDevice().getDid(), this);
    }

    @Override
    public void showSharingInfoList(List<GizDeviceSharingInfo> sharingInfoList) {
        DialogLoding.cancel();
        refreshLayout.setRefreshing(false);
        // The list is cleared before filling, so an empty result leaves mDatas empty and the empty
        // view appears.
        mDatas.clear();
        if (sharingInfoList.size() > 0) {
            mDatas.addAll(sharingInfoList);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showRevokeDeviceSharing(Map<String, Object> map) {
        DialogLoding.cancel();
        ToastUtils.showToast(R.string.share_cancel_success);
        // Reloads the list so the revoked row shows its new state.
        onRefresh();
    }

    @Override
    public void showModifySharingInfo(Map<String, Object> map) {
        DialogLoding.cancel();
        ToastUtils.showToast(R.string.share_alert_success);
        onRefresh();
    }

    @Override
    public void showError(int error) {
        DialogLoding.cancel();
        // ErrorConstant.toastError maps the numeric error code to the message shown.
        ToastUtils.showToast(ErrorConstant.toastError(error, mContext));
    }

    /**
     * With no device in the presenter, the screen closes at once. Otherwise a loading dialog
     * covers the status check: the onClick callback closes the dialog and finishes the screen,
     * while onSuccess closes it and loads the list.
     */
    private void onGizDeviceControlled() {
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(SetShareActivity.this);
            mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                @Override
                public void onClick() {
                    DialogLoding.cancel();
                    tofinish();
                }

                @Override
                public void onSuccess() {
                    DialogLoding.cancel();
                    onRefresh();
                }
            });
        }
    }

    private void tofinish() {
        finish();
    }

    private void toAccountShare() {
        RxActivityTool.skipActivity(this, AccountShareActivity.class);
    }

    private void updateUI() {
    }
}
