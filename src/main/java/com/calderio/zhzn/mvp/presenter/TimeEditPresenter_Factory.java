/*
 * Supplies TimeEditPresenter objects through Dagger's Factory interface: create() returns one
 * shared factory built lazily in a holder class, and get() and newInstance() each create a new
 * presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class TimeEditPresenter_Factory implements Factory<TimeEditPresenter> {
  @Override
  public TimeEditPresenter get() {
    return newInstance();
  }

  public static TimeEditPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeEditPresenter newInstance() {
    return new TimeEditPresenter();
  }

  private static final class InstanceHolder {
    private static final TimeEditPresenter_Factory INSTANCE = new TimeEditPresenter_Factory();
  }
}
