/*
 * Presents a clear-records screen: it offers a product-dependent list of clear options, writes
 * commands to a device and tells the view when a reply matches. getDidReceiveData has
 * ModuleConstant.getDataFromReceiveDataMap store the reply in static ModuleConstant fields, then
 * checks those fields rather than dataMap to decide whether to call showReceiveData. Which
 * data-point key arrived decides which field is checked.
 */
package com.calderio.zhzn.mvp.presenter;

import android.content.Context;

import cn.invincible.rui.apputil.utils.text.HexStrUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetClearRecordContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetClearRecordPresenter extends BaseGizPresenter<SetClearRecordContract.SetClearRecordView> implements SetClearRecordContract.Presenter<SetClearRecordContract.SetClearRecordView> {

    @Inject
    public SetClearRecordPresenter() {

    }

    /**
     * @param sendKey     发送的密匙
     * @param data        发送的数据
     * @param mCurrDevice 发送的设备
     */
    @Override
    public void sendCommand(String sendKey, Object data, GizWifiDevice mCurrDevice) {
        // Null data sends nothing; unlike SetDisplayPresenter, this one passes 0 as write's second
        // argument.
        if (data != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(sendKey, data);
            mCurrDevice.write(hashMap, 0);
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView != null)
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                if (dataMap != null) {
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    ConcurrentHashMap<String, Object> dataHash = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                    // Keys are tested in the order reserve1, OtherCmd, Cmd, so only the first one
                    // present is checked. reserve1 and OtherCmd match when their binary string
                    // equals DeviceConstant.reserve_value; Cmd needs at least two bytes with a
                    // first byte of 4.
                    if (dataHash != null)
                        if (dataHash.containsKey("reserve1")) {
                            if (HexStrUtils.bytes2BinaryStr(ModuleConstant.reserve1).equals(DeviceConstant.reserve_value))
                                mView.showReceiveData();
                        } else if (dataHash.containsKey("OtherCmd")) {
                            if (HexStrUtils.bytes2BinaryStr(ModuleConstant.OtherCmd).equals(DeviceConstant.reserve_value))
                                mView.showReceiveData();
                        } else if (dataHash.containsKey("Cmd")) {
                            if (ModuleConstant.Cmd != null && ModuleConstant.Cmd.length >= 2)
                                if (ModuleConstant.Cmd[0] == 4)
                                    mView.showReceiveData();
                        }
                }
                // Independently of the "data" branch, a "binary" payload is parsed again and
                // matches when the first byte of ModuleConstant.LongByteData is 14, so one
                // callback carrying both can call showReceiveData twice.
                if (dataMap != null && dataMap.get("binary") != null) {
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    if (ModuleConstant.LongByteData[0] == 14) {
                        mView.showReceiveData();
                    }
                }
            } else {
                // Any non-success result goes to the view as the code from getResult.
                mView.showError(result.getResult());
            }
    }

    public List<String> getList(Context context) {
        String data1 = context.getText(R.string.set_clear_electricity_data).toString();
        String data2 = context.getText(R.string.set_clear_payment_records).toString();
        String data3 = context.getText(R.string.set_clear_balance).toString();
        String data4 = context.getText(R.string.control_single_electricity).toString();
        String data5 = context.getString(R.string.set_clear_message01);
        String data6 = context.getString(R.string.set_clear_message02);
        String data7 = context.getString(R.string.set_clear_message03);
        // The default list has four options; the product-key checks replace it with one, two or
        // three entries, and only the last product uses data5 to data7. Arrays.asList gives a
        // fixed-size list, so callers cannot add or remove entries.
        List<String> list = Arrays.asList(data1, data2, data3, data4);
        if (DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") || DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")) {
            list = Arrays.asList(data1);
        } else if (DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")) {
            list = Arrays.asList(data1, data4);
        } else if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
            list = Arrays.asList(data5, data6, data7);
        }
        return list;
    }
}
