/*
 * Performs account actions over HTTP through an injected RetrofitHelper rather than the device
 * SDK. deleteAccount applies the RxUtils scheduler transform to the delete request and registers
 * the subscription with addSubscribe. It reports success only when the response body parses as a
 * JSON object that holds an "objects" array.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;
import cn.invincible.rui.apputil.base.subscriber.BaseRxSubscriber;
import cn.invincible.rui.apputil.utils.rx.RxUtils;

import com.calderio.zhzn.mvp.contract.MessageContract;
import com.calderio.zhzn.network.helper.RetrofitHelper;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePresenter extends BaseRxPresenter<MessageContract.MessageView>
        implements MessageContract.Presenter<MessageContract.MessageView> {
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public MessagePresenter(RetrofitHelper retrofitHelper) {
        super();
        this.mRetrofitHelper = retrofitHelper;

    }

    @Override
    public void getMessage(String token, String sns) {

    }

    @Override
    public void deleteAccount() {
        addSubscribe(mRetrofitHelper.deleteAccount()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseRxSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body once, and new String decodes it with
                            // the platform default charset.
                            String detailsStr = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(detailsStr);
                            // getJSONArray throws JSONException when "objects" is missing or is
                            // not an array, which skips the success call; the array itself is not
                            // kept.
                            jsonObject.getJSONArray("objects");
                            mView.showDeleteAccountSuccess();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
