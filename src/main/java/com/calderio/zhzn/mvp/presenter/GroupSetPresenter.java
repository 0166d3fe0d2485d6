/*
 * Edits which devices belong to a group. queryGroupDevice fetches the members of several groups at
 * once, collects every member did into dids, counts the unfinished queries in pending and shows
 * the members of one chosen group. getNoGroupDevice then polls pending and shows the bound SDK
 * devices that appear in none of those groups, so it relies on an earlier queryGroupDevice call.
 * addDevices and deleteDevices each send a single did to be added to or removed from a group.
 */
package com.calderio.zhzn.mvp.presenter;

import android.os.Handler;

import cn.invincible.rui.apputil.base.subscriber.BaseRxSubscriber;
import cn.invincible.rui.apputil.utils.rx.RxUtils;

import com.calderio.zhzn.base.presenter.BaseGroupPresenter;
import com.calderio.zhzn.mvp.contract.GroupSetContract;
import com.calderio.zhzn.network.helper.RetrofitHelper;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import io.reactivex.functions.Action;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSetPresenter extends BaseGroupPresenter<GroupSetContract.GroupSetView> implements GroupSetContract.Presenter<GroupSetContract.GroupSetView> {
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public GroupSetPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    /**
     * Member dids of every group queried by the last queryGroupDevice call. The field is null
     * before that call, and getNoGroupDevice then shows an empty list.
     */
    private List<String> dids;

    /**
     * Group queries of the last queryGroupDevice call not yet answered, failed or cancelled.
     */
    private int pending;

    @Override
    public void queryGroupDevice(String id, String[] mIds) {
        // Both are replaced before any query starts. With an empty mIds, pending is 0 and dids
        // stays empty, so every bound device counts as ungrouped.
        dids = new ArrayList<>();
        pending = mIds.length;
        for (int i = 0; i < mIds.length; i++) {
            String myId = mIds[i];
            addSubscribe(mRetrofitHelper
                    .queryGroupDevice(mIds[i])
                    .compose(RxUtils.rxSchedulerHelper())
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            pending--;
                        }
                    })
                    .subscribeWith(new BaseRxSubscriber<ResponseBody>(mView) {
                        @Override
                        public void onSuccess(ResponseBody t) {
                            JSONArray jsonArray;
                            try {
                                jsonArray = new JSONArray(new String(t.bytes()));
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    // getString throws when an entry has no did, which ends the
                                    // loop for that response; dids already gathered stay in the
                                    // list.
                                    String string = jsonObject.getString("did");
                                    dids.add(string);
                                }
                                // Every group feeds dids, but only the response for the group
                                // passed as id is shown. For example, with mIds {g1, g2} and id
                                // g2, the view gets g2's members.
                                if (myId.equals(id))
                                    mView.showGroupDevice(jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }));
        }
    }

    @Override
    public void getNoGroupDevice() {
        List<GizWifiDevice> showList = new ArrayList<>();
        List<GizWifiDevice> list = GizWifiSDK.sharedInstance().getDeviceList();
        // The delay before dids is read grows with device count. For example, 25 devices wait 1000
        // ms and 40 or more wait 3000 ms. While group queries are unanswered, it waits that again.
        long time = 500;
        // The bounds are checked in rising order, so 15 devices wait 800 ms and 9 wait 500 ms.
        if (list.size() < 10) {
            time = 500;
        } else if (list.size() >= 10 && list.size() < 20) {
            time = 800;
        } else if (list.size() >= 20 && list.size() < 30) {
            time = 1000;
        } else if (list.size() >= 30 && list.size() < 40) {
            time = 1500;
        } else {
            time = 3000;
        }
        // new Handler() binds to the Looper of the calling thread, so this method must run on a
        // thread that has one, and the runnable runs on that thread.
        Handler handler = new Handler();
        long finalTime = time;
        handler.postDelayed(new Runnable() {
            public void run() {
                // A closed screen cancelled its queries and takes no list.
                if (mView == null) {
                    return;
                }
                if (pending > 0) {
                    handler.postDelayed(this, finalTime);
                    return;
                }
                for (GizWifiDevice device : list) {
                    // Only devices whose isBind is true are offered, and only when their did is
                    // missing from every queried group.
                    if (device.isBind()) {
                        if (dids != null && !dids.contains(device.getDid())) {
                            showList.add(device);
                        }
                    }
                }
                mView.showNoGroupDevice(showList);
            }
        }, finalTime);
    }

    @Override
    public void deleteDevices(String id, String did) {
        // This local array shadows the field dids, so removing a device leaves the collected group
        // members unchanged.
        String[] dids = {did};
        addSubscribe(mRetrofitHelper
                .deleteDevices(id, dids)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseRxSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        JSONObject jsonObject;
                        try {
                            // The body is parsed only as a check: success is shown only when it is
                            // a JSON object, and its content is not used.
                            jsonObject = new JSONObject(new String(t.bytes()));
                            mView.showDeleteDevicesSuccess();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void addDevices(String id, String did) {
        // As in deleteDevices, the local dids shadows the field and wraps the one did for a
        // request that takes an array.
        String[] dids = {did};
        addSubscribe(mRetrofitHelper
                .addDevices(id, dids)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseRxSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        JSONObject jsonObject;
                        try {
                            // Read or parse errors are only printed, and the view is not told of
                            // them.
                            jsonObject = new JSONObject(new String(t.bytes()));
                            mView.showAddDevicesSuccess();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
