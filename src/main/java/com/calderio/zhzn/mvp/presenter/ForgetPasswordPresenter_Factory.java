/*
 * Dagger factory for the dependency-free ForgetPasswordPresenter. get builds a new presenter on
 * each call, and create returns one shared factory.
 */
package com.calderio.zhzn.mvp.presenter;

import dagger.internal.Factory;

public final class ForgetPasswordPresenter_Factory implements Factory<ForgetPasswordPresenter> {
  @Override
  public ForgetPasswordPresenter get() {
    return newInstance();
  }

  public static ForgetPasswordPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ForgetPasswordPresenter newInstance() {
    return new ForgetPasswordPresenter();
  }

  private static final class InstanceHolder {
    private static final ForgetPasswordPresenter_Factory INSTANCE = new ForgetPasswordPresenter_Factory();
  }
}
