package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

/**
 * This factory holds no state. get() builds a new presenter on every call, while create() always
 * returns the one shared factory.
 */
public final class DeviceListPresenter_Factory implements Factory<DeviceListPresenter> {
  @Override
  public DeviceListPresenter get() {
    return newInstance();
  }

  public static DeviceListPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceListPresenter newInstance() {
    return new DeviceListPresenter();
  }

  /**
   * The holder class delays creating the shared factory until create() is first called.
   */
  private static final class InstanceHolder {
    private static final DeviceListPresenter_Factory INSTANCE = new DeviceListPresenter_Factory();
  }
}
