/*
 * Fetches a token for a product over HTTP through RetrofitHelper and passes it to the view,
 * together with the product key that was requested. The request runs through RxUtils' scheduler
 * helper and a BaseRxSubscriber, and only the success path is handled here. The body is read as a
 * JSON object and its token field is extracted.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;
import cn.invincible.rui.apputil.base.subscriber.BaseRxSubscriber;
import cn.invincible.rui.apputil.utils.rx.RxUtils;

import com.calderio.zhzn.mvp.contract.ChoseProductContract;
import com.calderio.zhzn.network.helper.RetrofitHelper;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoseProductPresenter extends BaseRxPresenter<ChoseProductContract.ChoseProductView> implements ChoseProductContract.Presenter<ChoseProductContract.ChoseProductView> {

    /**
     * Injected through the constructor and used for every token request.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public ChoseProductPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    /**
     * 获取产品token
     *
     * @param product_key 产品key
     * @param appId       应用app id
     * @param appSecret   应用app secret
     * @param uid         用户uid
     */
    @Override
    public void accessToken(final String product_key, String appId, String appSecret, String uid) {

        addSubscribe(mRetrofitHelper.accessToken(product_key, appId, appSecret, uid)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseRxSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            // The whole body is read into bytes and decoded with the platform
                            // default charset. A body that is not JSON, or that has no token key,
                            // throws JSONException.
                            String token = new JSONObject(new String(responseBody.bytes())).getString("token");

                            if (mView != null) {
                                mView.showProductToken(token, product_key);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
