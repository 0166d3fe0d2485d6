package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

/**
 * Dagger factory for SingePhasePresenter: create() returns one shared factory from a lazily loaded
 * holder class, and get() or newInstance() builds a new presenter each time.
 */
public final class SingePhasePresenter_Factory implements Factory<SingePhasePresenter> {
  @Override
  public SingePhasePresenter get() {
    return newInstance();
  }

  public static SingePhasePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SingePhasePresenter newInstance() {
    return new SingePhasePresenter();
  }

  private static final class InstanceHolder {
    private static final SingePhasePresenter_Factory INSTANCE = new SingePhasePresenter_Factory();
  }
}
