/*
 * Supplies TimeTaskPresenter objects through Dagger's Factory interface: create() returns one
 * shared factory held lazily in a holder class, and get() and newInstance() each build a new
 * presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class TimeTaskPresenter_Factory implements Factory<TimeTaskPresenter> {
  @Override
  public TimeTaskPresenter get() {
    return newInstance();
  }

  public static TimeTaskPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeTaskPresenter newInstance() {
    return new TimeTaskPresenter();
  }

  private static final class InstanceHolder {
    private static final TimeTaskPresenter_Factory INSTANCE = new TimeTaskPresenter_Factory();
  }
}
