/*
 * Supplies DelayTaskPresenter instances. get and newInstance build a new presenter on each call,
 * while create returns one shared factory.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class DelayTaskPresenter_Factory implements Factory<DelayTaskPresenter> {
  @Override
  public DelayTaskPresenter get() {
    return newInstance();
  }

  public static DelayTaskPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DelayTaskPresenter newInstance() {
    return new DelayTaskPresenter();
  }

  /**
   * The holder delays creating the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final DelayTaskPresenter_Factory INSTANCE = new DelayTaskPresenter_Factory();
  }
}
