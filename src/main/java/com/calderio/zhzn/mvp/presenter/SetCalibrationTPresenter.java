/*
 * Turns 22 numeric text entries and 22 small integer settings into one calibration byte array and
 * writes it to the device, then decodes the same layout when the device reports it back.
 * sendCommandData scales and binary-encodes each value, joins the pieces into one bit string,
 * converts it to bytes and hands them to sendCommand, which wraps them in a one-entry map for
 * GizWifiDevice.write. On the way back, getDidReceiveData has
 * ModuleConstant.getDataFromReceiveDataMap fill the static ModuleConstant.CalibrationFactor.
 * processReceiveData then reads 22 two-byte values and 22 single-byte values from it for the view.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.utils.text.BigDecimalUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetCalibrationTContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetCalibrationTPresenter extends BaseGizPresenter<SetCalibrationTContract.SetCalibrationView> implements SetCalibrationTContract.Presenter<SetCalibrationTContract.SetCalibrationView> {

    @Inject
    public SetCalibrationTPresenter() {

    }

    /**
     * @param sendKey     发送的密匙
     * @param data        发送的数据
     * @param mCurrDevice 发送的设备
     */
    @Override
    public void sendCommand(String sendKey, Object data, GizWifiDevice mCurrDevice) {
        // A null payload writes nothing; the map holds one key, so each call sends one data point,
        // and the 5 passed to write is not checked by getDidReceiveData.
        if (data != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(sendKey, data);
            mCurrDevice.write(hashMap, 5);
        }
    }

    @Override
    public void sendCommandData(String edittext0, String edittext1, String edittext2, String edittext3, String edittext4, String edittext5, String edittext6, String edittext7, String edittext8, String edittext9, String edittext10, String edittext11, String edittext12, String edittext13, String edittext14, String edittext15, String edittext16, String edittext17, String edittext18, String edittext19, String edittext20, String edittex21, int cb0, int cb1, int cb2, int cb3, int cb4, int cb5, int cb6, int cb7, int cb8, int cb9, int cb10, int cb11, int cb12, int cb13, int cb14, int cb15, int cb16, int cb17, int cb18, int cb19, int cb20, int cb21) {
        // Field order fixes the byte layout: the 22 text values come first at two bytes each
        // (bytes 0 to 43), then the 22 ints at one byte each (bytes 44 to 65), the layout
        // processReceiveData reads back. Each text value is multiplied by its scale first, so
        // "12.3" with scale "10" becomes 123.
        String data = "";
        data += decimaSize(edittext0, "10");
        data += decimaSize(edittext1, "10");
        data += decimaSize(edittext2, "10");
        data += decimaSize(edittext3, "1000");
        data += decimaSize(edittext4, "1000");
        data += decimaSize(edittext5, "1000");
        data += decimaSize(edittext6, "10");
        data += decimaSize(edittext7, "10");
        data += decimaSize(edittext8, "10");
        data += decimaSize(edittext9, "10");
        data += decimaSize(edittext10, "10");
        data += decimaSize(edittext11, "10");
        data += decimaSize(edittext12, "10");
        data += decimaSize(edittext13, "10");
        data += decimaSize(edittext14, "100");
        data += decimaSize(edittext15, "100");
        data += decimaSize(edittext16, "100");
        data += decimaSize(edittext17, "100");
        data += decimaSize(edittext18, "1000");
        data += decimaSize(edittext19, "1000");
        data += decimaSize(edittext20, "1000");
        data += decimaSize(edittex21, "1000");
        data += decimaCb(cb0);
        data += decimaCb(cb1);
        data += decimaCb(cb2);
        data += decimaCb(cb3);
        data += decimaCb(cb4);
        data += decimaCb(cb5);
        data += decimaCb(cb6);
        data += decimaCb(cb7);
        data += decimaCb(cb8);
        data += decimaCb(cb9);
        data += decimaCb(cb10);
        data += decimaCb(cb11);
        data += decimaCb(cb12);
        data += decimaCb(cb13);
        data += decimaCb(cb14);
        data += decimaCb(cb15);
        data += decimaCb(cb16);
        data += decimaCb(cb17);
        data += decimaCb(cb18);
        data += decimaCb(cb19);
        data += decimaCb(cb20);
        data += decimaCb(cb21);
        // 22 × 16 bits plus 22 × 8 bits is 528 bits, so the bit string converts to 66 bytes when
        // every piece has its nominal width.
        byte[] CalibrationFactor = HexStrUtils.binaryStr2Bytes(data);
        // Two product keys take "CalibrationFactor", one takes "Cmd", and every other product gets
        // the lowercase "calibrationfactor".
        if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") || DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
            sendCommand("CalibrationFactor", CalibrationFactor, DeviceConstant.device);
        } else if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())) {
            sendCommand("Cmd", CalibrationFactor, DeviceConstant.device);
        } else {
            sendCommand("calibrationfactor", CalibrationFactor, DeviceConstant.device);
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        // Only a successful callback carrying a "data" map is handled; a failed result shows
        // nothing to the view here. The ModuleConstant call must come first because
        // processReceiveData reads only the static ModuleConstant.CalibrationFactor, not dataMap.
        if (mView != null)
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                if (dataMap != null) {
                    if (dataMap.get("data") != null) {
                        ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                        ConcurrentHashMap<String, Object> dataHash = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                        // Either spelling triggers decoding; a reply that carries only "Cmd" is
                        // not decoded here.
                        if (dataHash.containsKey("calibrationfactor") || dataHash.containsKey("CalibrationFactor"))
                            processReceiveData();
                    }
                }
            }
    }

    public void processReceiveData() {
        // Arrays shorter than 66 bytes are ignored, since the highest index read is 65. Values
        // reach the view as read, without the scales sendCommandData applied.
        if (ModuleConstant.CalibrationFactor != null && ModuleConstant.CalibrationFactor.length > 0)
            if (ModuleConstant.CalibrationFactor.length >= 66) {
                double edittext0 = showEdittext(0, 1);
                double edittext1 = showEdittext(2, 3);
                double edittext2 = showEdittext(4, 5);
                double edittext3 = showEdittext(6, 7);
                double edittext4 = showEdittext(8, 9);
                double edittext5 = showEdittext(10, 11);
                double edittext6 = showEdittext(12, 13);
                double edittext7 = showEdittext(14, 15);
                double edittext8 = showEdittext(16, 17);
                double edittext9 = showEdittext(18, 19);
                double edittext10 = showEdittext(20, 21);
                double edittext11 = showEdittext(22, 23);
                double edittext12 = showEdittext(24, 25);
                double edittext13 = showEdittext(26, 27);
                double edittext14 = showEdittext(28, 29);
                double edittext15 = showEdittext(30, 31);
                double edittext16 = showEdittext(32, 33);
                double edittext17 = showEdittext(34, 35);
                double edittext18 = showEdittext(36, 37);
                double edittext19 = showEdittext(38, 39);
                double edittext20 = showEdittext(40, 41);
                double edittext21 = showEdittext(42, 43);
                int cb0 = showCbNum(44);
                int cb1 = showCbNum(45);
                int cb2 = showCbNum(46);
                int cb3 = showCbNum(47);
                int cb4 = showCbNum(48);
                int cb5 = showCbNum(49);
                int cb6 = showCbNum(50);
                int cb7 = showCbNum(51);
                int cb8 = showCbNum(52);
                int cb9 = showCbNum(53);
                int cb10 = showCbNum(54);
                int cb11 = showCbNum(55);
                int cb12 = showCbNum(56);
                int cb13 = showCbNum(57);
                int cb14 = showCbNum(58);
                int cb15 = showCbNum(59);
                int cb16 = showCbNum(60);
                int cb17 = showCbNum(61);
                int cb18 = showCbNum(62);
                int cb19 = showCbNum(63);
                int cb20 = showCbNum(64);
                int cb21 = showCbNum(65);
                mView.showReceiveData(edittext0, edittext1, edittext2, edittext3, edittext4, edittext5, edittext6, edittext7, edittext8, edittext9, edittext10, edittext11, edittext12, edittext13, edittext14, edittext15, edittext16, edittext17, edittext18, edittext19, edittext20, edittext21, cb0, cb1, cb2, cb3, cb4, cb5, cb6, cb7, cb8, cb9, cb10, cb11, cb12, cb13, cb14, cb15, cb16, cb17, cb18, cb19, cb20, cb21);
            }
    }

    /**
     * Joins the binary strings of two bytes with point1 as the high byte and parses them base 2,
     * so the result is unsigned: 0x01 then 0x2C gives 300 when each byte yields eight digits.
     */
    private double showEdittext(int point1, int point2) {
        byte[] fac = {ModuleConstant.CalibrationFactor[point1], ModuleConstant.CalibrationFactor[point2]};
        return Long.parseLong(HexStrUtils.bytes2BinaryStr(fac), 2);
    }

    /**
     * Same base-2 decoding for one byte, so a stored 0xFF comes back as 255 rather than -1 when
     * eight digits are produced.
     */
    private int showCbNum(int point) {
        byte[] cb = {ModuleConstant.CalibrationFactor[point]};
        return Integer.parseInt(HexStrUtils.bytes2BinaryStr(cb), 2);
    }

    /**
     * Width 8 gives one byte per setting, matching showCbNum; values above 255 need more than
     * eight binary digits.
     */
    private String decimaCb(int cb) {
        return TextUtils.decimaSize(8, Integer.toBinaryString(cb));
    }

    /**
     * The text is multiplied by the scale string through BigDecimalUtils and the integer product
     * becomes a 16-bit field, matching the two bytes showEdittext reads; products above 65535 need
     * more than sixteen digits.
     */
    private String decimaSize(String edittext, String size) {
        return TextUtils.decimaSize(16, Integer.toBinaryString(BigDecimalUtils.multiply(edittext, size)));
    }
}
