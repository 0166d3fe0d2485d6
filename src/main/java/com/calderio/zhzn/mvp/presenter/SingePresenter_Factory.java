package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

/**
 * Dagger factory for SingePresenter: create() returns one shared factory from a lazily loaded
 * holder class; get() and newInstance() create a new presenter on each call.
 */
public final class SingePresenter_Factory implements Factory<SingePresenter> {
  @Override
  public SingePresenter get() {
    return newInstance();
  }

  public static SingePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SingePresenter newInstance() {
    return new SingePresenter();
  }

  private static final class InstanceHolder {
    private static final SingePresenter_Factory INSTANCE = new SingePresenter_Factory();
  }
}
