/*
 * Dagger factory for DualDevicePresenter. get builds a new presenter on each call, and create
 * returns one lazily created shared factory.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class DualDevicePresenter_Factory implements Factory<DualDevicePresenter> {
  @Override
  public DualDevicePresenter get() {
    return newInstance();
  }

  public static DualDevicePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DualDevicePresenter newInstance() {
    return new DualDevicePresenter();
  }

  private static final class InstanceHolder {
    private static final DualDevicePresenter_Factory INSTANCE = new DualDevicePresenter_Factory();
  }
}
