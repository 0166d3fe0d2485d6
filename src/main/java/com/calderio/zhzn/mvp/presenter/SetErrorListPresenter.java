/*
 * Presenter for the alarm-list screen: sendAlarmCommond builds a request for the shared
 * DeviceConstant.device, and getDidReceiveData handles the device's replies. A reply that carries
 * "binary", or a "data" map holding "bigdata", goes to ModuleConstant.getDataFromReceiveDataMap.
 * ReceiveBinary is then called straight after and reads the shared ModuleConstant.LongByteData. It
 * splits that buffer into up to 20 fixed 8-byte records and passes the list to the view.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetErrorListContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetErrorListPresenter extends BaseGizPresenter<SetErrorListContract.SetErrorListView>
        implements SetErrorListContract.Presenter<SetErrorListContract.SetErrorListView>{

    @Inject
    public SetErrorListPresenter() {
    }
    /**
     * Does nothing when value is null; otherwise writes a one-entry map tagged with serial number
     * 5, which this presenter never checks in the callback.
     */
    @Override
    public void sendCommand(String key, Object value, GizWifiDevice mDevice) {
        if (value != null) {
            ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
            map.put(key, value);
            mDevice.write(map, 0x05);
        }
    }

    @Override
    public void sendAlarmCommond(){
        // Each group is the value's binary text widened to 8 by decimaSizeRight; the value 2
        // followed by four zero groups forms the bit string turned into the command bytes.
        String zero = TextUtils.decimaSizeRight(8,Integer.toBinaryString(0));
        String binary = TextUtils.decimaSizeRight(8,Integer.toBinaryString(2)) +
                zero + zero + zero + zero;

        //转字节数组
        byte[] cmd = HexStrUtils.binaryStr2Bytes(binary);
        // The product key picks the data point that carries the request; two branches send a
        // single fixed byte instead of cmd, and any other key falls back to "reserve1".
        if(DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe")){
            sendCommand("OtherCmd",cmd,DeviceConstant.device);
        }else if(DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")){
            sendCommand("binary",cmd,DeviceConstant.device);
        }else if("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())){
            sendCommand("Cmd",new byte[]{5},DeviceConstant.device);
        }else if("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey()) ||
                "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())){
            sendCommand("Cmd",new byte[]{6},DeviceConstant.device);
        }else {
            sendCommand("reserve1",cmd,DeviceConstant.device);
        }
    }

    /**
     * 接收数据反馈
     * @param result
     * @param mDevice
     */
    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice mDevice, ConcurrentHashMap<String, Object> dataMap, int sn) {

        // Replies that arrive after the view is detached are dropped.
        if(mView == null){
            return;
        }

        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            if (dataMap != null) {
                // The two checks are independent, so a map holding both "binary" and "data" with
                // "bigdata" is parsed and shown twice.
                if(dataMap.get("binary") != null){
                    ModuleConstant.getDataFromReceiveDataMap(dataMap,mDevice);
                    ReceiveBinary();
                }

                if(dataMap.get("data") != null){
                    // The cast needs "data" to be a ConcurrentHashMap; any other type throws
                    // ClassCastException.
                    ConcurrentHashMap<String,Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                    if(map.containsKey("bigdata")){
                        ModuleConstant.getDataFromReceiveDataMap(dataMap,mDevice);
                        ReceiveBinary();
                    }

                }
            }
        }else{
            mView.showError(result.getResult());
        }
    }

    private void ReceiveBinary() {
        // Needs the 0x0D header byte plus 20 records of 8 bytes, 161 bytes in all; a shorter or
        // differently headed buffer leaves the view unchanged.
        if(ModuleConstant.LongByteData !=null
                && ModuleConstant.LongByteData.length > 160 //1+8*20=161大于160
                && ModuleConstant.LongByteData[0] == 0x0D){

            List<Map<String,Object>> warnList = new ArrayList<>();
            Map<String,Object> map;

            for (int i=0;i<20;i++) {
                byte[]warn = new byte[8];
                // Record i starts after the header at i*8+1, so i=2 copies bytes 17 to 24.
                System.arraycopy(ModuleConstant.LongByteData,i*8+1,warn,0,warn.length);
                // A record is kept only if none of its eight bytes is 0xFF, so a single 0xFF
                // anywhere in a record drops it.
                if(warn[0] != (byte)0xff
                        && warn[1] != (byte)0xff
                        && warn[2] != (byte)0xff
                        && warn[3] != (byte)0xff
                        && warn[4] != (byte)0xff
                        && warn[5] != (byte)0xff
                        && warn[6] != (byte)0xff
                        && warn[7] != (byte)0xff){
                    // Bytes 4 to 7 give seconds, converted to milliseconds for formatting; bytes 1
                    // and 0 are stored as signed Byte values.
                    map = new HashMap<>();
                    //时间
                    map.put("time", TimeUtils.getLongTimeFormat(Math.round(updateStarTime(warn[4],
                            warn[5],warn[6],warn[7])*1000)));
                    //报错码
                    map.put("message", warn[1]);
                    //保護代碼
                    map.put("title", warn[0]);

                    warnList.add(map);
                }
            }
            // The view is checked again before the list is shown.
            if(mView != null) {
                mView.showReceiveData(warnList);
            }
        }
    }



    /**
     * 返回秒值
     */
    private double updateStarTime(byte b1,byte b2,byte b3,byte b4) {
        //四个字节拼接为一个二进制数值
        String time = HexStrUtils.bytes2BinaryStr(new byte[]{b1,b2,b3,b4});
        // The four bytes joined as 32 bits are read as an unsigned big-endian number, so 00 00 01
        // 00 gives 256.
        long cur = Long.parseLong(time,2);
        return cur;
    }
}
