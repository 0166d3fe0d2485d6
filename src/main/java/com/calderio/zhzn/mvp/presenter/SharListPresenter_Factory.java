package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

/**
 * Dagger factory for SharListPresenter: create() returns a single shared factory from a lazily
 * loaded holder class, and get() or newInstance() creates a new presenter each time.
 */
public final class SharListPresenter_Factory implements Factory<SharListPresenter> {
  @Override
  public SharListPresenter get() {
    return newInstance();
  }

  public static SharListPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharListPresenter newInstance() {
    return new SharListPresenter();
  }

  private static final class InstanceHolder {
    private static final SharListPresenter_Factory INSTANCE = new SharListPresenter_Factory();
  }
}
