/*
 * Dagger factory for ModifyPasswordPresenter; one shared factory instance is created lazily in
 * InstanceHolder, and each get() call builds a new presenter with no dependencies.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class ModifyPasswordPresenter_Factory implements Factory<ModifyPasswordPresenter> {
  @Override
  public ModifyPasswordPresenter get() {
    return newInstance();
  }

  public static ModifyPasswordPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ModifyPasswordPresenter newInstance() {
    return new ModifyPasswordPresenter();
  }

  private static final class InstanceHolder {
    private static final ModifyPasswordPresenter_Factory INSTANCE = new ModifyPasswordPresenter_Factory();
  }
}
