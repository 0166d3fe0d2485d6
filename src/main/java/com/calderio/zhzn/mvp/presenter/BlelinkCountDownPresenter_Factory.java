/*
 * Supplies BlelinkCountDownPresenter instances. get and newInstance build a new presenter on every
 * call, while create returns one shared factory.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class BlelinkCountDownPresenter_Factory implements Factory<BlelinkCountDownPresenter> {
  @Override
  public BlelinkCountDownPresenter get() {
    return newInstance();
  }

  public static BlelinkCountDownPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BlelinkCountDownPresenter newInstance() {
    return new BlelinkCountDownPresenter();
  }

  /**
   * The holder delays creating the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final BlelinkCountDownPresenter_Factory INSTANCE = new BlelinkCountDownPresenter_Factory();
  }
}
