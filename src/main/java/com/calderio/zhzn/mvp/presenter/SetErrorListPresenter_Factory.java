/*
 * Dagger factory for SetErrorListPresenter: create hands out a single shared factory, while get
 * and newInstance build a new presenter on every call.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetErrorListPresenter_Factory implements Factory<SetErrorListPresenter> {
    @Override
    public SetErrorListPresenter get() {
        return newInstance();
    }

    public static SetErrorListPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SetErrorListPresenter newInstance() {
        return new SetErrorListPresenter();
    }

    /**
     * The holder class is loaded, and so builds INSTANCE, only the first time create is called.
     */
    private static final class InstanceHolder {
        private static final SetErrorListPresenter_Factory INSTANCE = new SetErrorListPresenter_Factory();
    }
}
