/*
 * Dagger factory for SetClearRecordPresenter, which has no dependencies: create() returns one
 * shared factory, built when InstanceHolder is first used, and each get() or newInstance() call
 * builds a new presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetClearRecordPresenter_Factory implements Factory<SetClearRecordPresenter> {
  @Override
  public SetClearRecordPresenter get() {
    return newInstance();
  }

  public static SetClearRecordPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetClearRecordPresenter newInstance() {
    return new SetClearRecordPresenter();
  }

  private static final class InstanceHolder {
    private static final SetClearRecordPresenter_Factory INSTANCE = new SetClearRecordPresenter_Factory();
  }
}
