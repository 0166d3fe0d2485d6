/*
 * Dagger factory for DeviceProductPresenter, which needs a RetrofitHelper supplied through a
 * Provider.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceProductPresenter_Factory implements Factory<DeviceProductPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public DeviceProductPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public DeviceProductPresenter get() {
    // The helper is fetched from the provider on every get, so each new presenter gets whatever
    // instance the provider returns.
    return newInstance(mRetrofitHelperProvider.get());
  }

  /**
   * Because this factory holds a provider, create builds a new factory on each call instead of
   * sharing one.
   */
  public static DeviceProductPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new DeviceProductPresenter_Factory(mRetrofitHelperProvider);
  }

  public static DeviceProductPresenter newInstance(RetrofitHelper mRetrofitHelper) {
    return new DeviceProductPresenter(mRetrofitHelper);
  }
}
