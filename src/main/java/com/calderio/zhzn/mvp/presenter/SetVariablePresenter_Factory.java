package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

/**
 * Dagger factory for SetVariablePresenter: create() hands out one shared factory from a lazily
 * loaded holder class, while get() and newInstance() each build a new presenter.
 */
public final class SetVariablePresenter_Factory implements Factory<SetVariablePresenter> {
  @Override
  public SetVariablePresenter get() {
    return newInstance();
  }

  public static SetVariablePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetVariablePresenter newInstance() {
    return new SetVariablePresenter();
  }

  private static final class InstanceHolder {
    private static final SetVariablePresenter_Factory INSTANCE = new SetVariablePresenter_Factory();
  }
}
