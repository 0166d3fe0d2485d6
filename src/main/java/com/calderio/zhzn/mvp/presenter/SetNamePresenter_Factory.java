/*
 * Dagger factory for SetNamePresenter: create gives the one shared factory from InstanceHolder,
 * and get builds a fresh presenter each time.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetNamePresenter_Factory implements Factory<SetNamePresenter> {
  @Override
  public SetNamePresenter get() {
    return newInstance();
  }

  public static SetNamePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetNamePresenter newInstance() {
    return new SetNamePresenter();
  }

  private static final class InstanceHolder {
    private static final SetNamePresenter_Factory INSTANCE = new SetNamePresenter_Factory();
  }
}
