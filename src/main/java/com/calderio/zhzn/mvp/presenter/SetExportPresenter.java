/*
 * Presenter for the export screen. Both outbound calls store the activity before sending, and both
 * device callbacks do nothing until an activity is stored and a view is attached. Successful
 * replies go to ModuleConstant.getDataFromReceiveDataMap. Failures become a message built by
 * ErrorConstant.toastError with the stored activity and are shown on the view.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.set.SetExportActivity;
import com.calderio.zhzn.mvp.contract.SetExportContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetExportPresenter extends BaseGizPresenter<SetExportContract.SetExportView>
        implements SetExportContract.Presenter<SetExportContract.SetExportView>{

    /**
     * Set by sendCommand or setCustomInfo; it is needed both as the callbacks' readiness check and
     * as the context for error text.
     */
    private SetExportActivity rxActivity;

    @Inject
    public SetExportPresenter() {
    }

    @Override
    public void sendCommand(String key, Object value, GizWifiDevice mDevice, SetExportActivity activity) {
        this.rxActivity = activity;

        if (value != null) {
            ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
            map.put(key, value);
            // A null value sends nothing, but the activity is still stored above.
            mDevice.write(map, 0);
        }
    }

    /**
     * 发送自定义数据
     * @param key
     * @param value
     * @param mDevice
     * @param activity
     */
    @Override
    public void setCustomInfo(String key,String value,GizWifiDevice mDevice,SetExportActivity activity){
        this.rxActivity = activity;
        mDevice.setCustomInfo(key,value);
    }

    /**
     * 自定义数据发送结果的回调
     * @param result
     * @param mDevice
     */
    @Override
    public void getDidSetCustomInfo(GizWifiErrorCode result, GizWifiDevice mDevice){
        if(mView == null || rxActivity == null){
            return;
        }

        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            // On success the shared parser is called with only the device and no data map.
            ModuleConstant.getDataFromReceiveDataMap(null, mDevice);
        }else{
            mView.showError(ErrorConstant.toastError(result.getResult(),rxActivity));
        }

    }

    /**
     * 接收数据反馈
     * @param result
     * @param mDevice
     */
    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice mDevice, ConcurrentHashMap<String, Object> dataMap, int sn) {

        if(mView == null || rxActivity == null){
            return;
        }

        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            if (dataMap != null) {
                // Either key triggers parsing; the view itself is not notified of success here.
                if(dataMap.get("data") != null || dataMap.get("binary") != null){
                    ModuleConstant.getDataFromReceiveDataMap(dataMap,mDevice);
                }
            }
        }else{
            mView.showError(ErrorConstant.toastError(result.getResult(),rxActivity));
        }

    }
}
