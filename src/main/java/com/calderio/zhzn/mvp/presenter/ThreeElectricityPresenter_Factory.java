/*
 * Supplies ThreeElectricityPresenter objects through Dagger's Factory interface: create() hands
 * back one shared factory held lazily in a holder class, while get() and newInstance() construct a
 * new presenter each time.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class ThreeElectricityPresenter_Factory
    implements Factory<ThreeElectricityPresenter> {
  @Override
  public ThreeElectricityPresenter get() {
    return newInstance();
  }

  public static ThreeElectricityPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThreeElectricityPresenter newInstance() {
    return new ThreeElectricityPresenter();
  }

  private static final class InstanceHolder {
    private static final ThreeElectricityPresenter_Factory INSTANCE = new ThreeElectricityPresenter_Factory();
  }
}
