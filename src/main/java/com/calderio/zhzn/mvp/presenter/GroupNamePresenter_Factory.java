/*
 * Dagger factory for GroupNamePresenter. get takes a fresh value from the RetrofitHelper provider
 * on each call and builds a new presenter. create wraps a provider, and newInstance builds a
 * presenter directly from a given helper.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupNamePresenter_Factory implements Factory<GroupNamePresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public GroupNamePresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public GroupNamePresenter get() {
    return newInstance(retrofitHelperProvider.get());
  }

  public static GroupNamePresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new GroupNamePresenter_Factory(retrofitHelperProvider);
  }

  public static GroupNamePresenter newInstance(RetrofitHelper retrofitHelper) {
    return new GroupNamePresenter(retrofitHelper);
  }
}
