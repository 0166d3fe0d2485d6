/*
 * Supplies SetCalibrationPresenter through Dagger's Factory: create() returns a single factory
 * held in a nested holder class, and get() creates a fresh presenter on each call.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetCalibrationPresenter_Factory implements Factory<SetCalibrationPresenter> {
  @Override
  public SetCalibrationPresenter get() {
    return newInstance();
  }

  public static SetCalibrationPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetCalibrationPresenter newInstance() {
    return new SetCalibrationPresenter();
  }

  private static final class InstanceHolder {
    private static final SetCalibrationPresenter_Factory INSTANCE = new SetCalibrationPresenter_Factory();
  }
}
