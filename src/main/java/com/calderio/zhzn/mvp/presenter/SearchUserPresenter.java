/*
 * Looks up users over HTTP through RetrofitHelper and turns the JSON replies into UserInfo objects
 * for the view. Both methods read the response body as text, take its "objects" array, and copy
 * the same nine fields from each element. searchUser shows only the last element, while
 * getUserList shows all of them in order. Threading comes from RxUtils.rxSchedulerHelper, and each
 * subscription is registered through addSubscribe. A JSON or I/O error during parsing is only
 * printed, so the view gets no call for that reply.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;
import cn.invincible.rui.apputil.base.subscriber.BaseRxSubscriber;
import cn.invincible.rui.apputil.utils.rx.RxUtils;

import com.calderio.zhzn.di.bean.UserInfo;
import com.calderio.zhzn.mvp.contract.SearchUserContract;
import com.calderio.zhzn.network.helper.RetrofitHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserPresenter extends BaseRxPresenter<SearchUserContract.SearchUserView> implements
        SearchUserContract.Presenter<SearchUserContract.SearchUserView> {
    /**
     * Network helper supplied by Dagger, used for both user queries.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public SearchUserPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void searchUser(String keyword, String access_token) {
        addSubscribe(mRetrofitHelper.getUserByAccount(keyword, access_token)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseRxSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        try {
                            // Reads the whole body into memory and decodes it with the platform
                            // default charset.
                            String result = new String(t.bytes());
                            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                            // If the "objects" key is missing, a JSONException is thrown, which
                            // the catch below swallows, so the view is not updated.
                            JSONArray jsonArray = jsonObject.getJSONArray("objects");
                            UserInfo mUserInfo = new UserInfo();
                            int length = jsonArray.length();
                            JSONObject jsonparams;
                            // Only the last element is used; with three results, index 2 is read.
                            // An empty array makes getJSONObject(-1) throw JSONException, which is
                            // caught, so the view again gets nothing.
                            jsonparams = jsonArray.getJSONObject(length - 1);
                            // getString throws when a key is absent, so one missing field aborts
                            // the whole result. getBoolean for "is_anonymous" accepts a JSON
                            // boolean or the strings "true" and "false".
                            mUserInfo.setName(jsonparams.getString("name"));
                            mUserInfo.setAddress(jsonparams.getString("address"));
                            mUserInfo.setEmail(jsonparams.getString("email"));
                            mUserInfo.setBirthday(jsonparams.getString("birthday"));
                            mUserInfo.setPhone(jsonparams.getString("phone"));
                            mUserInfo.setAnonymous(jsonparams.getBoolean("is_anonymous"));
                            mUserInfo.setUid(jsonparams.getString("uid"));
                            mUserInfo.setRemark(jsonparams.getString("remark"));
                            mUserInfo.setUsername(jsonparams.getString("username"));
                            mView.showSearchUser(mUserInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void getUserList(String keyword, int access_token) {
        addSubscribe(mRetrofitHelper.getUserList(keyword, access_token)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseRxSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        try {
                            String result = new String(t.bytes());
                            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("objects");
                            List<UserInfo> mUserInfo = new ArrayList<>();
                            // Elements are converted in array order. A bad field in any element
                            // throws out of the loop and discards the whole list, while an empty
                            // array still reaches the view as an empty list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                UserInfo mUserInfo1 = new UserInfo();
                                JSONObject jsonparams;
                                jsonparams = jsonArray.getJSONObject(i);
                                mUserInfo1.setName(jsonparams.getString("name"));
                                mUserInfo1.setAddress(jsonparams.getString("address"));
                                mUserInfo1.setEmail(jsonparams.getString("email"));
                                mUserInfo1.setBirthday(jsonparams.getString("birthday"));
                                mUserInfo1.setPhone(jsonparams.getString("phone"));
                                mUserInfo1.setAnonymous(jsonparams.getBoolean("is_anonymous"));
                                mUserInfo1.setUid(jsonparams.getString("uid"));
                                mUserInfo1.setRemark(jsonparams.getString("remark"));
                                mUserInfo1.setUsername(jsonparams.getString("username"));
                                mUserInfo.add(mUserInfo1);
                            }
                            mView.showUserList(mUserInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
