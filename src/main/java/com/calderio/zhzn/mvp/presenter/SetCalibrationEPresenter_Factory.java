/*
 * Supplies SetCalibrationEPresenter through Dagger's Factory: create() returns a single shared
 * factory from a nested holder class, and get() creates a new presenter each time.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetCalibrationEPresenter_Factory implements Factory<SetCalibrationEPresenter> {
  @Override
  public SetCalibrationEPresenter get() {
    return newInstance();
  }

  public static SetCalibrationEPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetCalibrationEPresenter newInstance() {
    return new SetCalibrationEPresenter();
  }

  private static final class InstanceHolder {
    private static final SetCalibrationEPresenter_Factory INSTANCE = new SetCalibrationEPresenter_Factory();
  }
}
