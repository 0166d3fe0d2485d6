/*
 * Dagger factory for SetAlarmInfoPresenter. The presenter takes no constructor arguments, so the
 * single lazily built factory from create() returns a new presenter on every get().
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetAlarmInfoPresenter_Factory implements Factory<SetAlarmInfoPresenter> {
  @Override
  public SetAlarmInfoPresenter get() {
    return newInstance();
  }

  public static SetAlarmInfoPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetAlarmInfoPresenter newInstance() {
    return new SetAlarmInfoPresenter();
  }

  /**
   * Holds the one shared factory, created the first time create() runs.
   */
  private static final class InstanceHolder {
    private static final SetAlarmInfoPresenter_Factory INSTANCE = new SetAlarmInfoPresenter_Factory();
  }
}
