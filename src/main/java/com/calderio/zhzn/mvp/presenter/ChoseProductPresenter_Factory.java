/*
 * Builds ChoseProductPresenter instances from a RetrofitHelper provider.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChoseProductPresenter_Factory implements Factory<ChoseProductPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public ChoseProductPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public ChoseProductPresenter get() {
    // Asks the provider for a helper on every get, so each presenter gets whatever instance the
    // provider supplies at that moment.
    return newInstance(retrofitHelperProvider.get());
  }

  /**
   * Unlike the factories with no dependencies, create returns a new factory on each call.
   */
  public static ChoseProductPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new ChoseProductPresenter_Factory(retrofitHelperProvider);
  }

  public static ChoseProductPresenter newInstance(RetrofitHelper retrofitHelper) {
    return new ChoseProductPresenter(retrofitHelper);
  }
}
