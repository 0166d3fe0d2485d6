/*
 * Fetches the alarm records stored on the current device and hands them to the view as a list of
 * maps. getAlarmList picks a request format by product key, and device replies arrive in
 * getDidReceiveData. That method lets ModuleConstant parse the reply into its static LongByteData
 * array before ReceiveBinary decodes it. In the paged format, ten 5-byte records arrive per page
 * and build up in alarmList; after each page the next one is requested until the last page, when
 * the list is shown. In the other format, one reply carries up to twenty 8-byte records, which are
 * shown at once.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetAlarmListContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetAlarmListPresenter extends BaseGizPresenter<SetAlarmListContract.SetAlarmListView> implements
        SetAlarmListContract.Presenter<SetAlarmListContract.SetAlarmListView> {
    /**
     * Collects records across paged replies. It is cleared when page 0 arrives and shown after the
     * last page.
     */
    List<Map<String, Object>> alarmList = new ArrayList<>();

    @Inject
    public SetAlarmListPresenter() {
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
    public void getAlarmList() {
        String stringTemp;
        // Devices with the two named product keys get a two-byte "Cmd" request. All others get a
        // four-byte "reserve1" frame of 0x11 followed by three zero bytes.
        if ("YOUR_PRODUCT_KEY_A".equals(DeviceConstant.device.getProductKey())
                || "YOUR_PRODUCT_KEY_B".equals(DeviceConstant.device.getProductKey())) {
            sendCommand("Cmd", new byte[]{0x0a, 0x00}, DeviceConstant.device);
        } else {
            String alarmValue = TextUtils.decimaSizeRight(8, Integer.toBinaryString(0x11));  //读取预警值，Alarm type
            stringTemp = TextUtils.decimaSizeRight(8, Integer.toBinaryString(0));           //设置此处为0，读取所有预警
            alarmValue += stringTemp;
            stringTemp = TextUtils.decimaSizeRight(8, Integer.toBinaryString(0));           //设置此处为0，读取所有预警
            alarmValue += stringTemp;
            stringTemp = TextUtils.decimaSizeRight(8, Integer.toBinaryString(0));           //设置此处为0，读取所有预警
            alarmValue += stringTemp;
            sendCommand("reserve1", HexStrUtils.binaryStr2Bytes(alarmValue), DeviceConstant.device);
        }
    }


    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice deviceId, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                // Replies can carry a raw "binary" entry or a "data" map with a "bigdata" or
                // "Bigdata" point; either kind triggers decoding.
                if (null != dataMap && dataMap.get("binary") != null) {
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, deviceId);
                    ReceiveBinary();
                }
                if (null != dataMap && dataMap.get("data") != null) {
                    ConcurrentHashMap<String, Object> dataParams = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                    if (dataParams.containsKey("bigdata")
                            || dataParams.containsKey("Bigdata")) {
                        ModuleConstant.getDataFromReceiveDataMap(dataMap, deviceId);
                        ReceiveBinary();
                    }
                }
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    private void ReceiveBinary() {
        if (DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY_A")) {
            // Packets shorter than 82 bytes are ignored. Byte 0 is the page count and byte 1 is
            // the page index, and page 0 starts a new list.
            if (null == ModuleConstant.LongByteData || ModuleConstant.LongByteData.length < 82) {
                return;
            } else if (ModuleConstant.LongByteData[1] == 0) {
                alarmList.clear();
            }
            //添加预警信息
            byte temp[] = new byte[4];
            for (int i = 0; i < 10; i++) {
                Map<String, Object> alarmInfo = new HashMap<>();
                // Record i starts at index 3 + 5i: a type byte followed by four time bytes, which
                // are copied in reverse order before byteArrayToLong. For i = 1, the type is at
                // index 8 and the time bytes are at indexes 9 to 12.
                temp[0] = ModuleConstant.LongByteData[7 + i * 5];
                temp[1] = ModuleConstant.LongByteData[6 + i * 5];
                temp[2] = ModuleConstant.LongByteData[5 + i * 5];
                temp[3] = ModuleConstant.LongByteData[4 + i * 5];
                long curTime = HexStrUtils.byteArrayToLong(temp);
                alarmInfo.put("title", ModuleConstant.LongByteData[3 + i * 5]);      //预警类型
                alarmInfo.put("message", "");
                // The stored time is in seconds, so it is multiplied by 1000 to give milliseconds
                // for formatting.
                alarmInfo.put("longtime", "" + TimeUtils.getCurrentTimeStrLong(curTime * 1000));      //预警时间
                alarmInfo.put("collections", curTime);                                      //报警时间戳
                alarmList.add(alarmInfo);
            }
            // If more pages remain, the next index is requested. With a count of 3, pages 0 and 1
            // each request the next page, and page 2 shows the list.
            if (ModuleConstant.LongByteData[1] + 1 < ModuleConstant.LongByteData[0]) {
                sendCommand("Cmd", new byte[]{0x08, (byte) (ModuleConstant.LongByteData[1] + 1)}, getDevice());
            } else {
                if (mView != null) {
                    mView.showReceiveData(alarmList);
                }
            }
        } else {
            // This format needs more than 160 bytes and a first byte of 17, which is 0x11 and
            // matches the function code sent by getAlarmList. After that come twenty 8-byte
            // records starting at index 1.
            if ((ModuleConstant.LongByteData != null)
                    && (ModuleConstant.LongByteData.length > 160)
                    && (ModuleConstant.LongByteData[0] == 17)) {
                List<Map<String, Object>> alarmList = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    byte[] alarmInfo = new byte[8];
                    System.arraycopy(ModuleConstant.LongByteData, 1 + i * 8, alarmInfo, 0, alarmInfo.length);
                    // A record is kept only if none of its eight bytes is 0xff; a single 0xff byte
                    // drops it.
                    if ((alarmInfo[0] != (byte) 0xff) && (alarmInfo[1] != (byte) 0xff) && (alarmInfo[2] != (byte) 0xff) && (alarmInfo[3] != (byte) 0xff)
                            && (alarmInfo[4] != (byte) 0xff) && (alarmInfo[5] != (byte) 0xff && (alarmInfo[6] != (byte) 0xff && alarmInfo[7] != (byte) 0xff))) {
                        Map<String, Object> alarmInfo1 = new HashMap<>();
                        // Bytes 4 to 7 hold the time in seconds, most significant byte first, and
                        // are converted to milliseconds. Byte 0 becomes "title" and byte 1 becomes
                        // "message".
                        alarmInfo1.put("time", TimeUtils.getLongTimeFormat(Math.round(updateStarTime(alarmInfo[4], alarmInfo[5], alarmInfo[6], alarmInfo[7]) * 1000.0)));      //预警时间
                        alarmInfo1.put("message", alarmInfo[1]);
                        alarmInfo1.put("title", alarmInfo[0]);
                        alarmList.add(alarmInfo1);
                    }
                }
                if (mView != null) {
                    mView.showReceiveData(alarmList);
                }
            }
        }
    }

    /**
     * Parses the binary text of the four bytes, in the order given, as one base-2 number; for
     * example, 00 00 01 00 gives 256.
     */
    private double updateStarTime(byte A, byte B, byte C, byte D) {
        double bT = Long.parseLong(HexStrUtils.bytes2BinaryStr(new byte[]{A, B, C, D}), 2);
        return bT;
    }
}
