/*
 * Dagger factory for SetSharePresenter: create() returns one shared factory held in a lazily
 * loaded holder class, while get() and newInstance() build a new presenter on every call.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetSharePresenter_Factory implements Factory<SetSharePresenter> {
  @Override
  public SetSharePresenter get() {
    return newInstance();
  }

  public static SetSharePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetSharePresenter newInstance() {
    return new SetSharePresenter();
  }

  private static final class InstanceHolder {
    private static final SetSharePresenter_Factory INSTANCE = new SetSharePresenter_Factory();
  }
}
