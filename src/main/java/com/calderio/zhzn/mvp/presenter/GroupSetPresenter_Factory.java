/*
 * Dagger factory for GroupSetPresenter. get asks the RetrofitHelper provider for a value on every
 * call and builds a new presenter. create wraps a provider, and newInstance builds a presenter
 * directly from a given helper.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupSetPresenter_Factory implements Factory<GroupSetPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public GroupSetPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public GroupSetPresenter get() {
    return newInstance(retrofitHelperProvider.get());
  }

  public static GroupSetPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new GroupSetPresenter_Factory(retrofitHelperProvider);
  }

  public static GroupSetPresenter newInstance(RetrofitHelper retrofitHelper) {
    return new GroupSetPresenter(retrofitHelper);
  }
}
