/*
 * Dagger factory for GroupManagePresenter. get asks the RetrofitHelper provider for a value on
 * every call and builds a new presenter from it. create wraps a provider in a factory, and
 * newInstance builds a presenter straight from a helper.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupManagePresenter_Factory implements Factory<GroupManagePresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public GroupManagePresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public GroupManagePresenter get() {
    return newInstance(retrofitHelperProvider.get());
  }

  public static GroupManagePresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new GroupManagePresenter_Factory(retrofitHelperProvider);
  }

  public static GroupManagePresenter newInstance(RetrofitHelper retrofitHelper) {
    return new GroupManagePresenter(retrofitHelper);
  }
}
