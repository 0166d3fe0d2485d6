/*
 * Reads and writes one alarm threshold on a device through the Gizwits data point "reserve1". The
 * set and get methods each build a 32-bit binary string of four one-byte or two-byte fields, store
 * it in the static DeviceConstant.alarmValue, convert it to bytes and write it to
 * DeviceConstant.device. The device's replies arrive in getDidReceiveData. There ModuleConstant
 * parses the map into its static reserve1 array, and ReceiveResrve1 decodes the value for the
 * view. Setting a value reuses byte 1 of the last reply, so a read has to come before a write.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetAlarmInfoContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetAlarmInfoPresenter extends BaseGizPresenter<SetAlarmInfoContract.SetAlarmInfoView> implements
        SetAlarmInfoContract.Presenter<SetAlarmInfoContract.SetAlarmInfoView> {

    @Inject
    public SetAlarmInfoPresenter() {
    }


    @Override
    public void sendCommand(String commond, Object value, GizWifiDevice device) {
        if (null != value) {
            ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
            map.put(commond, value);
            device.write(map, 5);
        }
    }

    @Override
    public void setAlarmTypeCommond(int type, String result) {
        String stringTemp;
        // byte 1 of the last reserve1 reply is copied into the new frame, so without a complete
        // 4-byte reply no command is sent.
        if (ModuleConstant.reserve1 == null || ModuleConstant.reserve1.length != 4) {
            return;
        }
        // Text that is not a number throws NumberFormatException here, and nothing in this method
        // catches it.
        double alarmValue = Double.parseDouble(result);
        int realValue = 0;
        // Types 9, 10 and 13 are scaled by 10 and truncated, so one decimal place survives: "2.35"
        // becomes 23. Types 7, 8, 11 and 12 are just truncated, and any other type sends 0.
        switch (type) {
            case 7:
            case 8:
                realValue = (int) alarmValue;//主滑轮断绳
                break;
            case 9:
            case 10:
                realValue = (int) (alarmValue * 10);//碰撞
                break;
            case 11:
            case 12:
                realValue = (int) alarmValue;//上下限位
                break;
            case 13:
                realValue = (int) (alarmValue * 10);//偏摆角度
                break;
        }
        // Frame layout: byte 0 is the type, byte 1 is copied from the last reply, and bytes 2 and
        // 3 hold the 16-bit value. For type 9 with "2.3", the value 23 goes out as
        // 0000000000010111.
        DeviceConstant.alarmValue = TextUtils.decimaSizeRight(8, Integer.toBinaryString(type));                  //报警类型
        stringTemp = TextUtils.decimaSizeRight(8, Integer.toBinaryString(ModuleConstant.reserve1[1]));           //预警类型
        DeviceConstant.alarmValue += stringTemp;
        stringTemp = TextUtils.decimaSizeRight(16, Integer.toBinaryString(realValue));                  //当前报警值
        DeviceConstant.alarmValue += stringTemp;
        sendCommand("reserve1", HexStrUtils.binaryStr2Bytes(DeviceConstant.alarmValue), DeviceConstant.device);
    }

    @Override
    public void getAlarmTypeCommond(int type) {
        String stringTemp;
        // The read request is four bytes: function 0x10, the requested type, and two zero bytes.
        DeviceConstant.alarmValue = TextUtils.decimaSizeRight(8, Integer.toBinaryString(0x10));                   //功能码，读取预警值的AlarmType 0x10
        stringTemp = TextUtils.decimaSizeRight(8, Integer.toBinaryString(type));                      //分类码，报警类型
        DeviceConstant.alarmValue += stringTemp;
        stringTemp = TextUtils.decimaSizeRight(8, Integer.toBinaryString(0));                  //预留，值1
        DeviceConstant.alarmValue += stringTemp;
        stringTemp = TextUtils.decimaSizeRight(8, Integer.toBinaryString(0));                  //预留，值2
        DeviceConstant.alarmValue += stringTemp;
        sendCommand("reserve1", HexStrUtils.binaryStr2Bytes(DeviceConstant.alarmValue), DeviceConstant.device);
    }


    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice deviceId, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                // Only replies carrying a "data" map are handled. "reserve1" leads to decoding,
                // while "Alarm" stores the data and shows 0.0.
                if (null != dataMap && null != dataMap.get("data")) {
                    ConcurrentHashMap<String, Object> dataParams = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                    if (dataParams.containsKey("reserve1")) {
                        ModuleConstant.getDataFromReceiveDataMap(dataMap, deviceId);
                        ReceiveResrve1();
                    } else if (dataParams.containsKey("Alarm")) {
                        ModuleConstant.getDataFromReceiveDataMap(dataMap, deviceId);
                        mView.showReceiveResrve1(0.0);
                    }
                }
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    private void ReceiveResrve1() {
        if (null == ModuleConstant.reserve1 || ModuleConstant.reserve1.length != 4) {
            return;
        }
        double alarmValue;
        int alarmType = ModuleConstant.reserve1[0];                         //报警类型预留
        // Bytes 2 and 3 are read as one unsigned 16-bit number, so 0x00 and 0x17 give 23. Types 9,
        // 10 and 13 then divide by 10, giving 2.3 and undoing the scaling done in
        // setAlarmTypeCommond.
        alarmValue = Long.parseLong(HexStrUtils.bytes2BinaryStr(new byte[]{ModuleConstant.reserve1[2], ModuleConstant.reserve1[3]}), 2);
        switch (alarmType) {
            case 9:
            case 10:
                alarmValue /= 10;
                break;
            case 13:
                alarmValue /= 10;
                break;
        }
        mView.showReceiveResrve1(alarmValue);
    }
}
