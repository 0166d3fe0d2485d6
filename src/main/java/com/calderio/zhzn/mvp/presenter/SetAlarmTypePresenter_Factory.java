/*
 * Supplies SetAlarmTypePresenter through Dagger's Factory: create() returns one shared factory
 * kept in a nested holder class, while get() builds a new presenter on every call.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetAlarmTypePresenter_Factory implements Factory<SetAlarmTypePresenter> {
  @Override
  public SetAlarmTypePresenter get() {
    return newInstance();
  }

  public static SetAlarmTypePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetAlarmTypePresenter newInstance() {
    return new SetAlarmTypePresenter();
  }

  private static final class InstanceHolder {
    private static final SetAlarmTypePresenter_Factory INSTANCE = new SetAlarmTypePresenter_Factory();
  }
}
