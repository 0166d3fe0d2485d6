/*
 * Presenter for the history screen: it writes single commands to a device and handles the replies.
 * Every successful non-null reply goes to ModuleConstant.getDataFromReceiveDataMap. The view is
 * then refreshed only when the reply held a "binary" key, or a "data" map with "bigdata" or
 * "Bigdata". Failures pass the raw result code to the view.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.set.SetHistoryActivity;
import com.calderio.zhzn.mvp.contract.SetHistoryContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetHistoryPresenter extends BaseGizPresenter<SetHistoryContract.SetHistoryView>
        implements SetHistoryContract.Presenter<SetHistoryContract.SetHistoryView>{

    @Inject
    public SetHistoryPresenter() {
    }

    @Override
    public void sendCommand(String key, Object value, GizWifiDevice mDevice, SetHistoryActivity activity) {
        if (value != null) {
            ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
            map.put(key, value);
            // Serial number 0 is attached; the callback ignores sn.
            mDevice.write(map, 0);
        }
    }

    /**
     * 接收数据反馈
     * @param result
     * @param mDevice
     */
    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice mDevice, ConcurrentHashMap<String, Object> dataMap, int sn) {

        if(mView == null ){
            return;
        }

        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            if (dataMap != null) {
                // Parsing runs before the key checks, so data is stored even when the view is not
                // refreshed.
                ModuleConstant.getDataFromReceiveDataMap(dataMap,mDevice);
                // containsKey matches a "binary" entry even if its value is null.
                if(dataMap.containsKey("binary")){
                    mView.showReceiveData();
                }else if(dataMap.get("data") != null){
                    ConcurrentHashMap<String,Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                    // Both spellings are accepted; "data" must be a ConcurrentHashMap or the cast
                    // above throws.
                    if(map.containsKey("bigdata") || map.containsKey("Bigdata")){
                        mView.showReceiveData();
                    }
                }
            }
        }else{
            mView.showError(result.getResult());
        }

    }

}
