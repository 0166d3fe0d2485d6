/*
 * Replacement for the private cn.invincible.rui library: sets the presenter of a BaseFragment, in
 * the form Dagger's generated components call.
 */
package cn.invincible.rui.apputil.base.fragment;

import cn.invincible.rui.apputil.base.contract.BaseContract;

public final class BaseFragment_MembersInjector {

    private BaseFragment_MembersInjector() {
    }

    public static <P extends BaseContract.BasePresenter> void injectMPresenter(BaseFragment<P> instance, P mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
