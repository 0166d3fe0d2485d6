/*
 * Dagger factory for RegisterPresenter. The presenter needs no dependencies, so the lazily built
 * shared factory from create() returns a new presenter on each get().
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  @Override
  public RegisterPresenter get() {
    return newInstance();
  }

  public static RegisterPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RegisterPresenter newInstance() {
    return new RegisterPresenter();
  }

  /**
   * Built on first access to create(), through ordinary class initialization.
   */
  private static final class InstanceHolder {
    private static final RegisterPresenter_Factory INSTANCE = new RegisterPresenter_Factory();
  }
}
