/*
 * Dagger factory for MainPresenter; one shared factory instance is created lazily in
 * InstanceHolder, and each get() builds a new presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  @Override
  public MainPresenter get() {
    return newInstance();
  }

  public static MainPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainPresenter newInstance() {
    return new MainPresenter();
  }

  private static final class InstanceHolder {
    private static final MainPresenter_Factory INSTANCE = new MainPresenter_Factory();
  }
}
