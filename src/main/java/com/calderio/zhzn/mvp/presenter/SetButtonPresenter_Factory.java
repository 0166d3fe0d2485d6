/*
 * Supplies SetButtonPresenter through Dagger's Factory: create() returns one shared factory held
 * in a nested class, and get() builds a new presenter each call.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetButtonPresenter_Factory implements Factory<SetButtonPresenter> {
  @Override
  public SetButtonPresenter get() {
    return newInstance();
  }

  public static SetButtonPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetButtonPresenter newInstance() {
    return new SetButtonPresenter();
  }

  private static final class InstanceHolder {
    private static final SetButtonPresenter_Factory INSTANCE = new SetButtonPresenter_Factory();
  }
}
