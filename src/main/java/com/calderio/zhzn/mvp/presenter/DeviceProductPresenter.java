/*
 * Loads the devices of one product from the cloud through RetrofitHelper, turns each JSON record
 * into a GizDevice, and hands the list to the product view. It also forwards subscribe requests to
 * a device and relays the SDK's subscribe result to the view. The search request runs through
 * RxUtils.rxSchedulerHelper and a BaseRxSubscriber that is given the view, and all parsing happens
 * in onSuccess.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.subscriber.BaseRxSubscriber;
import cn.invincible.rui.apputil.utils.rx.RxUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.bean.GizDevice;
import com.calderio.zhzn.mvp.contract.DeviceProductContract;
import com.calderio.zhzn.network.helper.RetrofitHelper;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizDeviceNetType;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceProductPresenter extends BaseGizPresenter<DeviceProductContract.DeviceProductView> implements DeviceProductContract.Presenter<DeviceProductContract.DeviceProductView> {

    /**
     * Injected HTTP helper used for every device search.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public DeviceProductPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void getDeviceList(String token, final String productKey) {
        // The subscription is registered with addSubscribe, and the whole response body is read at
        // once in onSuccess.
        addSubscribe(mRetrofitHelper.searchDevice(token, productKey).compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseRxSubscriber<ResponseBody>(mView) {

                    @Override
                    public void onSuccess(ResponseBody resultData) {
                        JSONArray deviceArray = null;
                        try {
                            // The body must be a JSON object whose "objects" entry is an array.
                            // Otherwise JSONException is caught and printed, and the view receives
                            // nothing.
                            deviceArray = new JSONObject(new String(resultData.bytes())).getJSONArray("objects");
                            List<GizDevice> bindingDeviceList = new ArrayList<GizDevice>();
                            // An empty array still reaches the view, as an empty list.
                            for (int i = 0; i < deviceArray.length(); i++) {
                                GizDevice deviceBind = new GizDevice();
                                JSONObject jobj = deviceArray.getJSONObject(i);

                                // getBoolean and getString throw JSONException when a field is
                                // missing. That stops the whole loop, so the view never gets a
                                // partial list.
                                boolean isOnline = jobj.getBoolean("is_online");
                                if (isOnline) {
                                    deviceBind.setNetStatus(GizWifiDeviceNetStatus.GizDeviceOnline);
                                } else {
                                    deviceBind.setNetStatus(GizWifiDeviceNetStatus.GizDeviceOffline);
                                }

                                // Net type, product type and host are the same fixed values for
                                // every record; the remaining fields come from the JSON.
                                deviceBind.setNetType(GizDeviceNetType.GizDeviceNetWifi);
                                deviceBind.setProductType(GizWifiDeviceType.GizDeviceNormal);
                                deviceBind.setIpAddress("m2m.gizwits.com");

                                // The product key comes from the request argument, not from each
                                // record.
                                deviceBind.setProductKey(productKey);

                                deviceBind.setMacAddress(jobj.getString("mac"));
                                deviceBind.setDid(jobj.getString("did"));
                                deviceBind.setCity(jobj.getString("city"));
                                deviceBind.setCountry(jobj.getString("country"));
                                deviceBind.setRegion(jobj.getString("region"));
                                deviceBind.setLatitude(jobj.getString("latitude"));
                                deviceBind.setLongitude(jobj.getString("longitude"));

                                bindingDeviceList.add(deviceBind);
                            }
                            mView.showBindingList(bindingDeviceList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void setSubscribe(String did, boolean isSubscribe, GizDevice deviceSDK) {
        // The request goes to the device object unchanged; the outcome is handled in
        // getDidSetSubscribe.
        deviceSDK.setSubscribe(did, isSubscribe);
    }

    @Override
    public void getDidSetSubscribe(GizWifiErrorCode result, GizWifiDevice deviceSDK, boolean isSubscribe) {
        // Base handling runs first. With a view attached, success sends the device and the
        // requested state, and any other code sends its result value as an error.
        super.getDidSetSubscribe(result, deviceSDK, isSubscribe);
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                mView.showSubscribe(deviceSDK, isSubscribe);
            } else {
                mView.showError(result.getResult());
            }
        }
    }
}
