/*
 * Supplies AirlinkCapPresenter instances. get and newInstance build a new presenter on each call,
 * while create returns one shared factory.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class AirlinkCapPresenter_Factory implements Factory<AirlinkCapPresenter> {
  @Override
  public AirlinkCapPresenter get() {
    return newInstance();
  }

  public static AirlinkCapPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AirlinkCapPresenter newInstance() {
    return new AirlinkCapPresenter();
  }

  /**
   * The holder delays building the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final AirlinkCapPresenter_Factory INSTANCE = new AirlinkCapPresenter_Factory();
  }
}
