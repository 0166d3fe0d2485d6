/*
 * Supplies TextListPresenter objects through Dagger's Factory interface: create() returns one
 * shared factory built lazily in a holder class, and get() and newInstance() each make a new
 * presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class TextListPresenter_Factory implements Factory<TextListPresenter> {
  @Override
  public TextListPresenter get() {
    return newInstance();
  }

  public static TextListPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TextListPresenter newInstance() {
    return new TextListPresenter();
  }

  private static final class InstanceHolder {
    private static final TextListPresenter_Factory INSTANCE = new TextListPresenter_Factory();
  }
}
