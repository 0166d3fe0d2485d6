/*
 * Replacement for the private cn.invincible.rui library: the base of every fragment. It inflates
 * the layout, binds the ButterKnife views, lets the subclass inject its presenter, attaches the
 * presenter to the screen, releases all of it with the view, and calls lazyLoadData once, the
 * first time the fragment is shown.
 */
package cn.invincible.rui.apputil.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import cn.invincible.rui.apputil.base.application.BaseApplication;
import butterknife.ButterKnife;
import cn.invincible.rui.apputil.base.contract.BaseContract;
import cn.invincible.rui.apputil.base.lifecycle.LifecycleTransformer;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseFragment<P extends BaseContract.BasePresenter> extends Fragment {

    /**
     * The host activity as a Context; set in onAttach.
     */
    protected Context mContext;

    protected Activity mActivity;

    /**
     * Set by BaseFragment_MembersInjector from the subclass's initInject.
     */
    protected P mPresenter;

    private Unbinder mUnbinder;

    private BehaviorSubject<Object> mViewDestroyed = BehaviorSubject.create();

    private boolean mViewCreated;

    private boolean mLazyLoaded;

    public abstract int getLayoutId();

    /**
     * Runs once the view is bound and the presenter attached.
     */
    protected abstract void initWidget();

    protected void initInject() {
    }

    /**
     * Runs once per fragment, the first time it is visible to the user with its view created.
     */
    protected void lazyLoadData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = context instanceof Activity ? (Activity) context : getActivity();
        BaseApplication.setAppContext(context);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mViewDestroyed.hasValue()) {
            mViewDestroyed = BehaviorSubject.create();
        }
        View view = createContentView(inflater, container);
        mUnbinder = ButterKnife.bind(this, view);
        initInject();
        if (mPresenter != null && this instanceof BaseContract.BaseView) {
            mPresenter.attachView(this);
        }
        initWidget();
        mViewCreated = true;
        return view;
    }

    View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // As in BaseActivity: the view is attached again whenever it comes to the front.
        if (mPresenter != null && this instanceof BaseContract.BaseView) {
            mPresenter.attachView(this);
        }
        lazyLoadOnce();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoadOnce();
        }
    }

    @SuppressWarnings("deprecation")
    private void lazyLoadOnce() {
        // A ViewPager that still sets user-visible hints resumes its off-screen pages with the hint
        // false; they load when they are selected.
        if (!mLazyLoaded && mViewCreated && getUserVisibleHint() && !isHidden()) {
            mLazyLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        mViewDestroyed.onNext(Boolean.TRUE);
        mViewCreated = false;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Ends the composed Observable or Flowable when this fragment's view is destroyed.
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return new LifecycleTransformer<>(mViewDestroyed);
    }

    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * Screens override this with their own text for the code.
     */
    public void showError(int errorCode) {
        ToastUtils.showToast("Error " + errorCode);
    }

    public void complete() {
    }

    public void gone(View... views) {
        setVisibility(View.GONE, views);
    }

    public void visible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public void invisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    private static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
