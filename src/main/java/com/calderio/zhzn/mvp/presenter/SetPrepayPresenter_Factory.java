/*
 * Dagger factory for SetPrepayPresenter: create returns one shared factory from InstanceHolder,
 * and get constructs a new presenter on every call.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetPrepayPresenter_Factory implements Factory<SetPrepayPresenter> {
  @Override
  public SetPrepayPresenter get() {
    return newInstance();
  }

  public static SetPrepayPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetPrepayPresenter newInstance() {
    return new SetPrepayPresenter();
  }

  private static final class InstanceHolder {
    private static final SetPrepayPresenter_Factory INSTANCE = new SetPrepayPresenter_Factory();
  }
}
