/*
 * Renames and deletes a group over the network. Each method sends one request and, when it
 * succeeds, tells the view through a single callback. The response body is never read, so any
 * successful response counts as done.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.subscriber.BaseRxSubscriber;
import cn.invincible.rui.apputil.utils.rx.RxUtils;

import com.calderio.zhzn.base.presenter.BaseGroupPresenter;
import com.calderio.zhzn.mvp.contract.GroupNameContract;
import com.calderio.zhzn.network.helper.RetrofitHelper;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class GroupNamePresenter extends BaseGroupPresenter<GroupNameContract.GroupNameView> implements GroupNameContract.Presenter<GroupNameContract.GroupNameView> {
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public GroupNamePresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void putGroup(String id, String name) {
        addSubscribe(mRetrofitHelper
                .putGroup(id, name)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseRxSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        // The body is not parsed, so success here means only that the request
                        // returned a response.
                        mView.showPutSuccess();
                    }
                }));
    }

    @Override
    public void deleteGroup(String id) {
        addSubscribe(mRetrofitHelper
                .deleteGroup(id)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseRxSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        // As with a rename, the content of the response plays no part.
                        mView.showDeleteSuccess();
                    }
                }));
    }
}
