/*
 * Dagger factory for SetHistoryPresenter: create returns one shared factory, and get and
 * newInstance construct a new presenter on every call.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetHistoryPresenter_Factory implements Factory<SetHistoryPresenter> {
    @Override
    public SetHistoryPresenter get() {
        return newInstance();
    }

    public static SetHistoryPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SetHistoryPresenter newInstance() {
        return new SetHistoryPresenter();
    }

    /**
     * The JVM initialises this holder, and so INSTANCE, on the first create call only.
     */
    private static final class InstanceHolder {
        private static final SetHistoryPresenter_Factory INSTANCE = new SetHistoryPresenter_Factory();
    }
}
