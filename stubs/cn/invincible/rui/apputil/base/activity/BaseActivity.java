/*
 * Replacement for the private cn.invincible.rui library: the base of every activity. It sets the
 * layout, binds the ButterKnife views, lets the subclass inject its presenter, attaches the
 * presenter to the screen and releases all of it when the screen is destroyed.
 */
package cn.invincible.rui.apputil.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.Unbinder;

import cn.invincible.rui.apputil.base.application.BaseApplication;
import butterknife.ButterKnife;
import cn.invincible.rui.apputil.base.contract.BaseContract;
import cn.invincible.rui.apputil.base.lifecycle.LifecycleTransformer;
import cn.invincible.rui.apputil.utils.moduleutil.RestartUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseActivity<P extends BaseContract.BasePresenter> extends AppCompatActivity {

    /**
     * Set by BaseActivity_MembersInjector from the subclass's initInject.
     */
    protected P mPresenter;

    /**
     * This activity.
     */
    protected Context mContext;

    private Unbinder mUnbinder;

    private final BehaviorSubject<Object> mDestroyed = BehaviorSubject.create();

    /**
     * After the restart check, onCreate runs, in this order: initTopCreate, the layout, the
     * ButterKnife binding, initInject, the presenter's attachView (when this activity is its view),
     * the subclass's widget hook and loadData.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        BaseApplication.setAppContext(this);
        if (savedInstanceState != null && RestartUtils.getInstance().getAppStatus() != RestartUtils.STATUS_NORMAL) {
            // The system restored this screen in a new process that skipped the launch screen.
            restartApp();
            if (isFinishing()) {
                return;
            }
        }
        initTopCreate();
        initContentView();
        mUnbinder = ButterKnife.bind(this, getWindow().getDecorView());
        initInject();
        if (mPresenter != null && this instanceof BaseContract.BaseView) {
            mPresenter.attachView(this);
        }
        initViews();
        loadData();
    }

    /**
     * The screen in front attaches its view again, so a presenter that hands the view callbacks
     * of a single shared listener takes that listener back from the screens that covered it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null && this instanceof BaseContract.BaseView) {
            mPresenter.attachView(this);
        }
    }

    public abstract int getLayoutId();

    /**
     * Runs first in onCreate, before the layout is set (window flags, status bar).
     */
    protected void initTopCreate() {
    }

    protected void initInject() {
    }

    protected void initWidget() {
    }

    /**
     * Runs last in onCreate.
     */
    protected void loadData() {
    }

    /**
     * Called when the system restores this screen in a process that did not start through the
     * launch screen (RestartUtils still STATUS_KILLED). The screen that can restart the app
     * overrides it and finishes; by default the screen carries on.
     */
    protected void restartApp() {
    }

    void initContentView() {
        setContentView(getLayoutId());
    }

    void initViews() {
        initWidget();
    }

    @Override
    protected void onDestroy() {
        mDestroyed.onNext(Boolean.TRUE);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Ends the composed Observable or Flowable when this activity is destroyed.
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return new LifecycleTransformer<>(mDestroyed);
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

    /**
     * The first view of the type in root's tree, depth first, or null.
     */
    static <V extends View> V findViewByType(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findViewByType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
