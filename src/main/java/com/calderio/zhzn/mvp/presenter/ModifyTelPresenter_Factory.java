/*
 * Dagger factory for ModifyTelPresenter. The presenter has no dependencies, so one shared factory
 * instance, returned by create(), builds a new presenter on every get().
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class ModifyTelPresenter_Factory implements Factory<ModifyTelPresenter> {
  @Override
  public ModifyTelPresenter get() {
    return newInstance();
  }

  public static ModifyTelPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ModifyTelPresenter newInstance() {
    return new ModifyTelPresenter();
  }

  /**
   * The holder class delays building the single factory until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final ModifyTelPresenter_Factory INSTANCE = new ModifyTelPresenter_Factory();
  }
}
