package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

/**
 * Dagger factory for SingeLimitPresenter: create() returns one shared factory from a lazily loaded
 * holder class, while get() and newInstance() build a new presenter each call.
 */
public final class SingeLimitPresenter_Factory implements Factory<SingeLimitPresenter> {
  @Override
  public SingeLimitPresenter get() {
    return newInstance();
  }

  public static SingeLimitPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SingeLimitPresenter newInstance() {
    return new SingeLimitPresenter();
  }

  private static final class InstanceHolder {
    private static final SingeLimitPresenter_Factory INSTANCE = new SingeLimitPresenter_Factory();
  }
}
