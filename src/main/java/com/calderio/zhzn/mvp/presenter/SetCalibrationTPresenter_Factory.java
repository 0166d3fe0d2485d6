/*
 * Dagger factory for SetCalibrationTPresenter, which has no dependencies: create() returns one
 * shared factory, built when InstanceHolder is first used, and each get() or newInstance() call
 * builds a new presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetCalibrationTPresenter_Factory implements Factory<SetCalibrationTPresenter> {
  @Override
  public SetCalibrationTPresenter get() {
    return newInstance();
  }

  public static SetCalibrationTPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetCalibrationTPresenter newInstance() {
    return new SetCalibrationTPresenter();
  }

  private static final class InstanceHolder {
    private static final SetCalibrationTPresenter_Factory INSTANCE = new SetCalibrationTPresenter_Factory();
  }
}
