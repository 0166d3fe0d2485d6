/*
 * Dagger factory for MessagePresenter. It keeps the RetrofitHelper provider and asks it for a
 * helper on each get(), so each presenter receives whatever the provider yields at that moment.
 * Unlike the dependency-free factories, create() returns a new factory on every call.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.network.helper.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagePresenter_Factory implements Factory<MessagePresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public MessagePresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public MessagePresenter get() {
    return newInstance(retrofitHelperProvider.get());
  }

  public static MessagePresenter_Factory create(Provider<RetrofitHelper> retrofitHelperProvider) {
    return new MessagePresenter_Factory(retrofitHelperProvider);
  }

  public static MessagePresenter newInstance(RetrofitHelper retrofitHelper) {
    return new MessagePresenter(retrofitHelper);
  }
}
