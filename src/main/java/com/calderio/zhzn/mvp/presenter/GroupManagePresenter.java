/*
 * Lists groups and creates new ones over the network. getGroupList hands the parsed JSON array
 * straight to the view. addGroup sends a group name and passes back the id the server returns for
 * the new group. Both report to the view only from onSuccess.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.subscriber.BaseRxSubscriber;
import cn.invincible.rui.apputil.utils.rx.RxUtils;

import com.calderio.zhzn.base.presenter.BaseGroupPresenter;
import com.calderio.zhzn.mvp.contract.GroupManageContract;
import com.calderio.zhzn.network.helper.RetrofitHelper;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupManagePresenter extends BaseGroupPresenter<GroupManageContract.GroupManageView> implements GroupManageContract.Presenter<GroupManageContract.GroupManageView> {
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public GroupManagePresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getGroupList() {
        addSubscribe(mRetrofitHelper
                .getGroupList()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseRxSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        JSONArray jsonArray;
                        try {
                            // No GizWifi SDK fetch is started here, unlike the group list
                            // presenter. A body that is not a JSON array is only printed.
                            jsonArray = new JSONArray(new String(t.bytes()));
                            mView.showGroupList(jsonArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void addGroup(String groupName) {
        addSubscribe(mRetrofitHelper
                .createGroup(groupName)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseRxSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        JSONObject jsonObject = null;
                        try {
                            // showGroupId is called only when the body parses as a JSON object
                            // with an id field; otherwise nothing reaches the view, and read or
                            // parse failures are only printed. A numeric id comes back from
                            // getString in its string form.
                            jsonObject = new JSONObject(new String(t.bytes()));
                            if (jsonObject.has("id")) {
                                String id = jsonObject.getString("id");
                                mView.showGroupId(id);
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
