/*
 * Dagger factory for SetExportPresenter: create returns one shared factory instance, and get or
 * newInstance create a new presenter on every call.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetExportPresenter_Factory implements Factory<SetExportPresenter> {
    @Override
    public SetExportPresenter get() {
        return newInstance();
    }

    public static SetExportPresenter_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SetExportPresenter newInstance() {
        return new SetExportPresenter();
    }

    /**
     * The shared factory is created when this holder is first used, on the first create call.
     */
    private static final class InstanceHolder {
        private static final SetExportPresenter_Factory INSTANCE = new SetExportPresenter_Factory();
    }
}
