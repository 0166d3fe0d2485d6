/*
 * Supplies SoftapCountDownPresenter objects through Dagger's Factory interface: create() returns
 * one shared factory held in a lazily loaded holder class, while get() and newInstance() build a
 * new presenter on every call.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SoftapCountDownPresenter_Factory
    implements Factory<SoftapCountDownPresenter> {
  @Override
  public SoftapCountDownPresenter get() {
    return newInstance();
  }

  public static SoftapCountDownPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SoftapCountDownPresenter newInstance() {
    return new SoftapCountDownPresenter();
  }

  /**
   * The JVM initializes this holder on the first create() call, so the shared factory is built
   * once and only when first needed.
   */
  private static final class InstanceHolder {
    private static final SoftapCountDownPresenter_Factory INSTANCE = new SoftapCountDownPresenter_Factory();
  }
}
