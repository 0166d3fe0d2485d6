/*
 * Dagger factory for MeasurePresenter; one shared factory instance is held lazily in
 * InstanceHolder, and each get() returns a new presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class MeasurePresenter_Factory implements Factory<MeasurePresenter> {
  @Override
  public MeasurePresenter get() {
    return newInstance();
  }

  public static MeasurePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MeasurePresenter newInstance() {
    return new MeasurePresenter();
  }

  private static final class InstanceHolder {
    private static final MeasurePresenter_Factory INSTANCE = new MeasurePresenter_Factory();
  }
}
