/*
 * Dagger factory for MemoryPresenter; one shared factory instance is created lazily in
 * InstanceHolder, and each get() builds a fresh presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class MemoryPresenter_Factory implements Factory<MemoryPresenter> {
  @Override
  public MemoryPresenter get() {
    return newInstance();
  }

  public static MemoryPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MemoryPresenter newInstance() {
    return new MemoryPresenter();
  }

  private static final class InstanceHolder {
    private static final MemoryPresenter_Factory INSTANCE = new MemoryPresenter_Factory();
  }
}
