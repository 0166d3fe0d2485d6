/*
 * Dagger factory for LimitPresenter; with no dependencies, one shared factory lives lazily in
 * InstanceHolder and each get() builds a new presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class LimitPresenter_Factory implements Factory<LimitPresenter> {
  @Override
  public LimitPresenter get() {
    return newInstance();
  }

  public static LimitPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LimitPresenter newInstance() {
    return new LimitPresenter();
  }

  private static final class InstanceHolder {
    private static final LimitPresenter_Factory INSTANCE = new LimitPresenter_Factory();
  }
}
