/*
 * Dagger factory for LampPresenter, which needs no dependencies. create returns one shared
 * factory, built the first time InstanceHolder is used, while each get or newInstance builds a new
 * presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class LampPresenter_Factory implements Factory<LampPresenter> {
  @Override
  public LampPresenter get() {
    return newInstance();
  }

  public static LampPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LampPresenter newInstance() {
    return new LampPresenter();
  }

  private static final class InstanceHolder {
    private static final LampPresenter_Factory INSTANCE = new LampPresenter_Factory();
  }
}
