/*
 * Builds a four-byte alarm-type request, writes it to the shared device under the reserve1 key,
 * and turns the device's replies into view updates. getAlarmTypeCommondLine stores the bit string
 * in DeviceConstant.alarmValue before sending it. getDidReceiveData has ModuleConstant parse each
 * reply first, then ReceiveResrve1 reads the parsed reserve1 bytes.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetAlarmTypeContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetAlarmTypePresenter extends BaseGizPresenter<SetAlarmTypeContract.SetAlarmTypeView>
        implements SetAlarmTypeContract.Presenter<SetAlarmTypeContract.SetAlarmTypeView> {

    @Inject
    public SetAlarmTypePresenter() {
    }
    @Override
    public void sendCommand(String key,Object value ,GizWifiDevice device) {
        if (value != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
            hashMap.put(key,value);
            device.write(hashMap, 5);
        }
    }

    @Override
    public void getAlarmTypeCommondLine() {
        // The first byte holds 18, the marker ReceiveResrve1 checks at reserve1[0], and the other
        // three hold 0; each number's binary string goes through decimaSizeRight with width 8
        // before joining.
        DeviceConstant.alarmValue=TextUtils.decimaSizeRight(8,Integer.toBinaryString(18))
                +TextUtils.decimaSizeRight(8,Integer.toBinaryString(0))
                +TextUtils.decimaSizeRight(8,Integer.toBinaryString(0))
                +TextUtils.decimaSizeRight(8,Integer.toBinaryString(0));

        sendCommand("reserve1",HexStrUtils.binaryStr2Bytes(DeviceConstant.alarmValue),DeviceConstant.device);



    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice mDevice, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView!=null){
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                if (dataMap != null && dataMap.get("data") != null) {
                    ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                    if (map.containsKey("reserve1")) {
                        // Parsing comes first because ReceiveResrve1 reads
                        // ModuleConstant.reserve1, not this map.
                        ModuleConstant.getDataFromReceiveDataMap(dataMap,mDevice);
                        ReceiveResrve1();
                    }
                    // A reply with both keys can reach the view twice, once with decoded bits and
                    // once with an empty string.
                    if (map.containsKey("Alarm")) {
                        ModuleConstant.getDataFromReceiveDataMap(dataMap,mDevice);
                        mView.showReceiveResrve1("");
                    }
                }
            } else {
                mView.showError(result.getResult());
            }
        }

    }
    /**
     * Only a non-null reserve1 of exactly four bytes that starts with 18 reaches the view, and
     * only its byte at index 3 is turned into a bit string.
     */
    private void ReceiveResrve1() {
        if (ModuleConstant.reserve1!=null&&ModuleConstant.reserve1.length==4){
            if (ModuleConstant.reserve1[0]==18){
                byte[] bytes={ModuleConstant.reserve1[3]};
                String dataResult = HexStrUtils.bytes2BinaryStr(bytes);
                mView.showReceiveResrve1(dataResult);
            }
        }
    }


}
