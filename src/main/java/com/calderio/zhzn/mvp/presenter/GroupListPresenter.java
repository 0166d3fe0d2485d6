/*
 * Loads the list of groups for the view. getGroupList first asks the GizWifi SDK to fetch its
 * groups, whose answer comes back through didGetGroups. It also fetches the groups over the
 * network and passes the parsed JSON array to the view unchanged.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.subscriber.BaseRxSubscriber;
import cn.invincible.rui.apputil.utils.rx.RxUtils;

import com.calderio.zhzn.base.presenter.BaseGroupPresenter;
import com.calderio.zhzn.mvp.contract.GroupListContract;
import com.calderio.zhzn.network.helper.RetrofitHelper;
import com.gizwits.gizwifisdk.api.GizWifiGroup;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupListPresenter extends BaseGroupPresenter<GroupListContract.GroupListView> implements GroupListContract.Presenter<GroupListContract.GroupListView> {
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public GroupListPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void getGroupList() {
        // This call only starts the SDK's fetch and does not wait for it; the network request
        // below runs whatever the SDK's outcome.
        GizWifiSDK.sharedInstance().getGroupList();
        addSubscribe(mRetrofitHelper
                .getGroupList()
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseRxSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        JSONArray jsonArray;
                        try {
                            // A body that cannot be read or is not a JSON array is only printed,
                            // and showGroupList is not called.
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
    public void didGetGroups(GizWifiErrorCode result, List<GizWifiGroup> groups) {
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                // 获取组信息成功数据在groups中,需要时可以保存到本地变量
            }
        }
    }
}
