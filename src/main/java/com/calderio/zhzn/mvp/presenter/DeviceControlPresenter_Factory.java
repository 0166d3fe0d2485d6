/*
 * Dagger factory for DeviceControlPresenter, which needs no dependencies. get builds a new
 * presenter on each call, and create returns one shared factory.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class DeviceControlPresenter_Factory implements Factory<DeviceControlPresenter> {
  @Override
  public DeviceControlPresenter get() {
    return newInstance();
  }

  public static DeviceControlPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceControlPresenter newInstance() {
    return new DeviceControlPresenter();
  }

  /**
   * The holder class creates the shared factory when create first touches it.
   */
  private static final class InstanceHolder {
    private static final DeviceControlPresenter_Factory INSTANCE = new DeviceControlPresenter_Factory();
  }
}
