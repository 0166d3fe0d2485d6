/*
 * Supplies CirculationPresenter instances. get and newInstance build a new presenter on each call,
 * while create returns one shared factory.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class CirculationPresenter_Factory implements Factory<CirculationPresenter> {
  @Override
  public CirculationPresenter get() {
    return newInstance();
  }

  public static CirculationPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CirculationPresenter newInstance() {
    return new CirculationPresenter();
  }

  /**
   * The holder delays creating the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final CirculationPresenter_Factory INSTANCE = new CirculationPresenter_Factory();
  }
}
