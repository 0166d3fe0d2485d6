/*
 * Dagger factory for SetInformationPresenter, which needs no dependencies: create hands out one
 * shared factory held lazily in InstanceHolder, and each get call builds a new presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetInformationPresenter_Factory implements Factory<SetInformationPresenter> {
  @Override
  public SetInformationPresenter get() {
    return newInstance();
  }

  public static SetInformationPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetInformationPresenter newInstance() {
    return new SetInformationPresenter();
  }

  private static final class InstanceHolder {
    private static final SetInformationPresenter_Factory INSTANCE = new SetInformationPresenter_Factory();
  }
}
