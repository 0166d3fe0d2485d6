/*
 * Dagger factory for GroupListPresenter. get takes a fresh value from the RetrofitHelper provider
 * on each call and builds a new presenter. create wraps a provider, and newInstance builds a
 * presenter directly from a given helper.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupListPresenter_Factory implements Factory<GroupListPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public GroupListPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public GroupListPresenter get() {
    return newInstance(retrofitHelperProvider.get());
  }

  public static GroupListPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new GroupListPresenter_Factory(retrofitHelperProvider);
  }

  public static GroupListPresenter newInstance(RetrofitHelper retrofitHelper) {
    return new GroupListPresenter(retrofitHelper);
  }
}
