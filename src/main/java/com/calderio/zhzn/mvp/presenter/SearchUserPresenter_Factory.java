/*
 * Dagger factory that holds a Provider of RetrofitHelper. Each get() asks the provider for a
 * helper and builds a new SearchUserPresenter around it, so whether presenters share a helper
 * depends on the scope behind the provider.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchUserPresenter_Factory implements Factory<SearchUserPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public SearchUserPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public SearchUserPresenter get() {
    // The provider is queried again for every presenter built.
    return newInstance(retrofitHelperProvider.get());
  }

  public static SearchUserPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new SearchUserPresenter_Factory(retrofitHelperProvider);
  }

  /**
   * Static entry point that lets Dagger build the presenter from a helper it already has.
   */
  public static SearchUserPresenter newInstance(RetrofitHelper retrofitHelper) {
    return new SearchUserPresenter(retrofitHelper);
  }
}
