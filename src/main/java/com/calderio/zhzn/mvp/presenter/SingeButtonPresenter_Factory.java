package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

/**
 * Dagger factory for SingeButtonPresenter: create() returns one shared factory kept in a lazily
 * loaded holder class, while get() and newInstance() build a new presenter per call.
 */
public final class SingeButtonPresenter_Factory implements Factory<SingeButtonPresenter> {
  @Override
  public SingeButtonPresenter get() {
    return newInstance();
  }

  public static SingeButtonPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SingeButtonPresenter newInstance() {
    return new SingeButtonPresenter();
  }

  private static final class InstanceHolder {
    private static final SingeButtonPresenter_Factory INSTANCE = new SingeButtonPresenter_Factory();
  }
}
