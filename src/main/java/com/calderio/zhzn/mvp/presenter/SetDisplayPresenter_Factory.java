/*
 * Dagger factory for SetDisplayPresenter, which has no dependencies: create() returns one shared
 * factory, built when InstanceHolder is first used, and get() or newInstance() builds a new
 * presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetDisplayPresenter_Factory implements Factory<SetDisplayPresenter> {
  @Override
  public SetDisplayPresenter get() {
    return newInstance();
  }

  public static SetDisplayPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetDisplayPresenter newInstance() {
    return new SetDisplayPresenter();
  }

  private static final class InstanceHolder {
    private static final SetDisplayPresenter_Factory INSTANCE = new SetDisplayPresenter_Factory();
  }
}
