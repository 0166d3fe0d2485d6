/*
 * Supplies AccountSharePresenter instances. get and newInstance build a new presenter on each
 * call, while create always returns one shared factory.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class AccountSharePresenter_Factory implements Factory<AccountSharePresenter> {
  @Override
  public AccountSharePresenter get() {
    return newInstance();
  }

  public static AccountSharePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountSharePresenter newInstance() {
    return new AccountSharePresenter();
  }

  /**
   * This holder class delays creating the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final AccountSharePresenter_Factory INSTANCE = new AccountSharePresenter_Factory();
  }
}
