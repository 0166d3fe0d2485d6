/*
 * Supplies AirlinkCountDownPresenter instances. get and newInstance build a new presenter on every
 * call, while create returns one shared factory.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class AirlinkCountDownPresenter_Factory implements Factory<AirlinkCountDownPresenter> {
  @Override
  public AirlinkCountDownPresenter get() {
    return newInstance();
  }

  public static AirlinkCountDownPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AirlinkCountDownPresenter newInstance() {
    return new AirlinkCountDownPresenter();
  }

  /**
   * The holder delays creating the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final AirlinkCountDownPresenter_Factory INSTANCE = new AirlinkCountDownPresenter_Factory();
  }
}
