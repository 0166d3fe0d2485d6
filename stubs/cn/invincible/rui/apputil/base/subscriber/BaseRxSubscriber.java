/*
 * Replacement for the private cn.invincible.rui library: a disposable Flowable subscriber that
 * hands each item to onSuccess and reports errors and completion to the screen.
 */
package cn.invincible.rui.apputil.base.subscriber;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class BaseRxSubscriber<T> extends ResourceSubscriber<T> {

    private final BaseContract.BaseView mView;

    /**
     * @param view may be null (a presenter without a view); errors and completion are then
     *             dropped
     */
    public BaseRxSubscriber(BaseContract.BaseView view) {
        mView = view;
    }

    public abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (mView != null) {
            mView.showError(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    @Override
    public void onComplete() {
        if (mView != null) {
            mView.complete();
        }
    }
}
