/*
 * Drives the user search for one product through SearchUserPresenter. Setup builds the list and
 * asks for page 0 of the product's users. The presenter answers through showUserList,
 * showSearchUser or showError, and both result callbacks end in showUsers. showUsers refills
 * mUsers, the list the adapter holds, and refreshes the view. The product key is read from SPUtils
 * on every request, so it must be stored before this screen is used.
 */
package com.calderio.zhzn.module.products;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.bean.UserInfo;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.SearchUserContract;
import com.calderio.zhzn.mvp.presenter.SearchUserPresenter;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Lists the users of the product chosen on ChoseProductActivity, or the one user found by phone
 * number or email. Tapping a user stores it as "product_userInfo" and opens that user's devices.
 */
public class SearchUserActivity extends BaseToolbarActivity<SearchUserPresenter> implements SearchUserContract.SearchUserView {

    private EditText et_account;
    private Button btn_search;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter; each reply replaces its contents.
     */
    private List<UserInfo> mUsers = new ArrayList<>();

    @Override
    protected void initInject() {
        // Must run before any presenter call, because mPresenter is filled by this injection.
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_search_user;
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        // The views and the adapter are built before the first request is sent, so a reply always
        // finds recyclerView with its adapter.
        initWight();
        initClicks();
        getUserList();
    }

    private void initToolbar() {
        // mBack is set to true just before the check below, so the back icon is always shown.
        mBack = true;
        mToolbarCentre.setTitle(R.string.search_user_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {
        et_account = findViewById(R.id.search_user_et_account);
        btn_search = findViewById(R.id.search_user_btn_search);
        recyclerView = findViewById(R.id.search_user_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter holds mUsers itself, which is why showUsers edits that list in place rather
        // than replacing it.
        BaseQuickAdapter<UserInfo, BaseViewHolder> adapter = new BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.item_search_user, mUsers) {
            @Override
            protected void convert(BaseViewHolder helper, UserInfo user) {
                // The name line falls back to the username when the name is empty. The second line
                // shows the phone, or the email when the phone is empty.
                helper.setText(R.id.search_user_tv_name, TextUtils.isEmpty(user.getName()) ? user.getUsername() : user.getName());
                helper.setText(R.id.search_user_tv_account, TextUtils.isEmpty(user.getPhone()) ? user.getEmail() : user.getPhone());
            }
        };
        // The list is passed as parent only for layout parameters. The adapter shows this view
        // whenever mUsers is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, recyclerView, false);
        TextView tv_empty = emptyView.findViewById(R.id.empty_tv_content);
        tv_empty.setText(R.string.search_user_empty);
        adapter.setEmptyView(emptyView);
        // Paging is off because only page 0 is ever requested.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // DeviceProductActivity reads the user back to list its devices.
                SPUtils.getInstance().putObject("product_userInfo", mUsers.get(position));
                RxActivityTool.skipActivity(mContext, DeviceProductActivity.class);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initClicks() {
        // Taps within one second after an accepted tap are dropped, and the subscription ends with
        // the activity's lifecycle.
        RxView.clicks(btn_search).throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        searchUser();
                    }
                });
    }

    /**
     * The list is emptied first, so a search that finds no one leaves the empty view. An empty
     * field lists the users again.
     */
    private void searchUser() {
        // The text is trimmed, so a field holding only spaces counts as empty and reloads the full
        // list.
        String account = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            getUserList();
            return;
        }
        showUsers(new ArrayList<UserInfo>());
        // The account is searched within the current product only.
        mPresenter.searchUser(account, SPUtils.getInstance().getString("product_key"));
    }

    /**
     * The first page of the product's users.
     */
    private void getUserList() {
        mPresenter.getUserList(SPUtils.getInstance().getString("product_key"), 0);
    }

    private void showUsers(List<UserInfo> users) {
        // Clearing and then adding keeps the same list instance that the adapter renders.
        mUsers.clear();
        mUsers.addAll(users);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showSearchUser(UserInfo data) {
        // A single search hit is wrapped in a one-item list, so it replaces whatever was shown
        // before.
        List<UserInfo> users = new ArrayList<>();
        users.add(data);
        showUsers(users);
    }

    @Override
    public void showUserList(List<UserInfo> data) {
        showUsers(data);
    }

    @Override
    public void showError(String msg) {
        // Empty messages are ignored.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void showError(int errorCode) {
        // ErrorConstant returns an empty string for a success code, so nothing is shown in that
        // case.
        String error = ErrorConstant.toastError(errorCode, mContext);
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showToast(error);
        }
    }
}
