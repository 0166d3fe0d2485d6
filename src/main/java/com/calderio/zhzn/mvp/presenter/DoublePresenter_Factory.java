/*
 * Dagger factory for the dependency-free DoublePresenter. get builds a new presenter on each call,
 * and create returns one shared factory.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class DoublePresenter_Factory implements Factory<DoublePresenter> {
  @Override
  public DoublePresenter get() {
    return newInstance();
  }

  public static DoublePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DoublePresenter newInstance() {
    return new DoublePresenter();
  }

  private static final class InstanceHolder {
    private static final DoublePresenter_Factory INSTANCE = new DoublePresenter_Factory();
  }
}
