/*
 * Replacement for the private cn.invincible.rui library: a fragment that is a pull-to-refresh
 * list. It builds its own SwipeRefreshLayout holding a RecyclerView, and a pull calls
 * getOnRefresh.
 */
package cn.invincible.rui.apputil.base.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefreshFragment<P extends BaseContract.BasePresenter, T> extends BaseFragment<P>
        implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout mRefresh;

    protected RecyclerView mRecycler;

    /**
     * The rows; the subclass hands it to its adapter.
     */
    protected List<T> mList = new ArrayList<>();

    /**
     * Runs once mRefresh and mRecycler exist and the presenter is attached.
     */
    protected abstract void initRefreshWidget();

    /**
     * Loads the rows; called on every pull.
     */
    public abstract void getOnRefresh();

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    View createContentView(LayoutInflater inflater, ViewGroup container) {
        mRefresh = new SwipeRefreshLayout(inflater.getContext());
        mRecycler = new RecyclerView(inflater.getContext());
        mRefresh.addView(mRecycler, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mRefresh.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mRefresh;
    }

    @Override
    protected void initWidget() {
        mRefresh.setOnRefreshListener(this);
        initRefreshWidget();
    }

    @Override
    public void onRefresh() {
        getOnRefresh();
    }

    public Context getApplicationContext() {
        return mContext.getApplicationContext();
    }
}
