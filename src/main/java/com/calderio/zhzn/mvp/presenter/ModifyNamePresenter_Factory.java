/*
 * Dagger factory for ModifyNamePresenter; one shared factory instance sits lazily in
 * InstanceHolder, and each get() constructs a new presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class ModifyNamePresenter_Factory implements Factory<ModifyNamePresenter> {
  @Override
  public ModifyNamePresenter get() {
    return newInstance();
  }

  public static ModifyNamePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ModifyNamePresenter newInstance() {
    return new ModifyNamePresenter();
  }

  private static final class InstanceHolder {
    private static final ModifyNamePresenter_Factory INSTANCE = new ModifyNamePresenter_Factory();
  }
}
