/*
 * Replacement for the private cn.invincible.rui library: sets the presenter of a BaseActivity, in
 * the form Dagger's generated components call.
 */
package cn.invincible.rui.apputil.base.activity;

import cn.invincible.rui.apputil.base.contract.BaseContract;

public final class BaseActivity_MembersInjector {

    private BaseActivity_MembersInjector() {
    }

    public static <P extends BaseContract.BasePresenter> void injectMPresenter(BaseActivity<P> instance, P mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
