/*
 * Replacement for the private cn.invincible.rui library: a presenter that holds its view and the
 * Rx subscriptions it starts, and disposes them when the view is detached.
 */
package cn.invincible.rui.apputil.base.presenter;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseRxPresenter<T extends BaseContract.BaseView> implements BaseContract.BasePresenter<T> {

    /**
     * Null before attachView and after detachView.
     */
    protected T mView;

    private CompositeDisposable mCompositeDisposable;

    @Override
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    /**
     * Keeps the subscription until detachView. A subscription added after a detach goes into a
     * new set, so it is not disposed at once.
     */
    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }
}
