/*
 * Dagger factory for SetMultipleChoicePresenter: create returns one shared factory from a lazily
 * loaded holder class, and every get call returns a new presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class SetMultipleChoicePresenter_Factory implements Factory<SetMultipleChoicePresenter> {
  @Override
  public SetMultipleChoicePresenter get() {
    return newInstance();
  }

  public static SetMultipleChoicePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetMultipleChoicePresenter newInstance() {
    return new SetMultipleChoicePresenter();
  }

  private static final class InstanceHolder {
    private static final SetMultipleChoicePresenter_Factory INSTANCE = new SetMultipleChoicePresenter_Factory();
  }
}
