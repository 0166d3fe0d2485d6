/*
 * Dagger factory for SetAlarmListPresenter. The presenter needs no dependencies, so the one shared
 * factory returned by create() builds a new presenter, with its own empty alarm list, on each
 * get().
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetAlarmListPresenter_Factory implements Factory<SetAlarmListPresenter> {
  @Override
  public SetAlarmListPresenter get() {
    return newInstance();
  }

  public static SetAlarmListPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetAlarmListPresenter newInstance() {
    return new SetAlarmListPresenter();
  }

  /**
   * Holds the single factory, created on the first call to create().
   */
  private static final class InstanceHolder {
    private static final SetAlarmListPresenter_Factory INSTANCE = new SetAlarmListPresenter_Factory();
  }
}
