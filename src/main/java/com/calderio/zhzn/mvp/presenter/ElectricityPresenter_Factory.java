/*
 * Dagger factory for ElectricityPresenter, which needs no dependencies. get builds a new presenter
 * on each call, and create returns one shared factory.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class ElectricityPresenter_Factory implements Factory<ElectricityPresenter> {
  @Override
  public ElectricityPresenter get() {
    return newInstance();
  }

  public static ElectricityPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ElectricityPresenter newInstance() {
    return new ElectricityPresenter();
  }

  private static final class InstanceHolder {
    private static final ElectricityPresenter_Factory INSTANCE = new ElectricityPresenter_Factory();
  }
}
