/*
 * Supplies SplashPresenter objects through Dagger's Factory interface: create() returns one
 * shared, lazily built factory, and get() and newInstance() each construct a new presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  @Override
  public SplashPresenter get() {
    return newInstance();
  }

  public static SplashPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SplashPresenter newInstance() {
    return new SplashPresenter();
  }

  private static final class InstanceHolder {
    private static final SplashPresenter_Factory INSTANCE = new SplashPresenter_Factory();
  }
}
