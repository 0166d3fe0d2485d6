/*
 * Replacement for the private cn.invincible.rui library: a toolbar activity with a pull-to-refresh
 * list. mRefresh and mRecycler are the first SwipeRefreshLayout and RecyclerView of the layout, and
 * a pull calls getOnRefresh.
 */
package cn.invincible.rui.apputil.base.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefreshActivity<P extends BaseContract.BasePresenter, T> extends BaseToolbarActivity<P>
        implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout mRefresh;

    protected RecyclerView mRecycler;

    /**
     * The rows; the subclass hands it to its adapter.
     */
    protected List<T> mList = new ArrayList<>();

    /**
     * Runs once mToolbarCentre, mRefresh and mRecycler are set.
     */
    public abstract void initRefreshWight();

    /**
     * Loads the rows; called on every pull.
     */
    public abstract void getOnRefresh();

    @Override
    protected void initToolbarWight() {
        View content = findViewById(android.R.id.content);
        mRefresh = findViewByType(content, SwipeRefreshLayout.class);
        mRecycler = findViewByType(content, RecyclerView.class);
        if (mRefresh != null) {
            mRefresh.setOnRefreshListener(this);
        }
        initRefreshWight();
    }

    /**
     * A pull, or the screen's own call, loads the screen's data again and runs its refresh hook.
     */
    @Override
    public void onRefresh() {
        loadData();
        getOnRefresh();
    }
}
