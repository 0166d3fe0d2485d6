/*
 * Dagger factory for GroupDevicePresenter. get asks the RetrofitHelper provider for a value on
 * every call and builds a new presenter from it. create wraps a provider in a factory, and
 * newInstance builds a presenter straight from a helper without any provider.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupDevicePresenter_Factory implements Factory<GroupDevicePresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public GroupDevicePresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public GroupDevicePresenter get() {
    return newInstance(retrofitHelperProvider.get());
  }

  public static GroupDevicePresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new GroupDevicePresenter_Factory(retrofitHelperProvider);
  }

  public static GroupDevicePresenter newInstance(RetrofitHelper retrofitHelper) {
    return new GroupDevicePresenter(retrofitHelper);
  }
}
