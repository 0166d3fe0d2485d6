package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

/**
 * Dagger factory for SingeSwitchPresenter: create() returns one shared factory kept in a lazily
 * loaded holder class, while get() and newInstance() build a new presenter on every call.
 */
public final class SingeSwitchPresenter_Factory implements Factory<SingeSwitchPresenter> {
  @Override
  public SingeSwitchPresenter get() {
    return newInstance();
  }

  public static SingeSwitchPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SingeSwitchPresenter newInstance() {
    return new SingeSwitchPresenter();
  }

  private static final class InstanceHolder {
    private static final SingeSwitchPresenter_Factory INSTANCE = new SingeSwitchPresenter_Factory();
  }
}
