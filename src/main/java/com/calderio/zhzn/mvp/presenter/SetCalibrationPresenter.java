/*
 * Decodes calibration replies from a device into numbers for the calibration view.
 * getDidReceiveData has ModuleConstant parse each successful reply into static fields, then picks
 * a decoder. Replies with a binary entry are read from ModuleConstant.LongByteData, and data
 * replies naming calibrationfactor in either casing from ModuleConstant.CalibrationFactor. Both
 * decoders read byte pairs as 16-bit values and single bytes alone, parsing their bit strings in
 * base 2, and call the view only when the array is long enough.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.utils.text.HexStrUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetCalibrationContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetCalibrationPresenter extends BaseGizPresenter<SetCalibrationContract.SetCalibrationView>
        implements SetCalibrationContract.Presenter<SetCalibrationContract.SetCalibrationView> {

    @Inject
    public SetCalibrationPresenter() {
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
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice mDevice, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView!=null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                if (dataMap != null) {
                    // Parsing must come first because both decoders read ModuleConstant's arrays,
                    // not dataMap.
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, mDevice);
                    // A reply with a binary entry goes only to binaryReceiveData; its data entry
                    // is not examined.
                    if (dataMap.containsKey("binary")) {
                        binaryReceiveData();
                    } else {
                        if (dataMap.get("data") != null) {
                            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                            if (map.containsKey("calibrationfactor") || map.containsKey("CalibrationFactor")) {
                                processReceiveData();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs more than twelve bytes and a first byte of 0x0B or 0x0C. Bytes 1 to 8 form four pairs
     * with the higher index as the high byte: [1]=0x10 and [2]=0x02 give 0x0210, which is 528.
     * Bytes 9 to 12 are read one at a time.
     */
    private void binaryReceiveData() {
        if (ModuleConstant.LongByteData!=null&&ModuleConstant.LongByteData.length>12){
            if (ModuleConstant.LongByteData[0]==0x0B||ModuleConstant.LongByteData[0]==0x0C){
                double TestPointOne = Long.parseLong(HexStrUtils.bytes2BinaryStr(new byte[]{ModuleConstant.LongByteData[2],ModuleConstant.LongByteData[1]}), 2);
                double TestPointtwo = Long.parseLong(HexStrUtils.bytes2BinaryStr(new byte[]{ModuleConstant.LongByteData[4],ModuleConstant.LongByteData[3]}), 2);
                double TestPointThree = Long.parseLong(HexStrUtils.bytes2BinaryStr(new byte[]{ModuleConstant.LongByteData[6],ModuleConstant.LongByteData[5]}), 2);
                double TestPointFour = Long.parseLong(HexStrUtils.bytes2BinaryStr(new byte[]{ModuleConstant.LongByteData[8],ModuleConstant.LongByteData[7]}), 2);
                int TestPointFive = Integer.parseInt(HexStrUtils.bytes2BinaryStr(new byte[]{ModuleConstant.LongByteData[9]}), 2);
                int TestPointSix = Integer.parseInt(HexStrUtils.bytes2BinaryStr(new byte[]{ModuleConstant.LongByteData[10]}), 2);
                int TestPointSeven = Integer.parseInt(HexStrUtils.bytes2BinaryStr(new byte[]{ModuleConstant.LongByteData[11]}), 2);
                int TestPointEight = Integer.parseInt(HexStrUtils.bytes2BinaryStr(new byte[]{ModuleConstant.LongByteData[12]}), 2);

                mView.showReceiveBinary(TestPointOne,TestPointtwo,TestPointThree,TestPointFour,
                        TestPointFive,TestPointSix,TestPointSeven,TestPointEight);
            }
        }
    }

    /**
     * Needs at least 18 bytes. Here pairs are read with the lower index high, so bytes 0x01 then
     * 0xF4 give 500. Below 33 bytes only six pairs (bytes 0 to 11) and m0 to m5 are read.
     */
    public void processReceiveData() {
        if (ModuleConstant.CalibrationFactor!=null&&ModuleConstant.CalibrationFactor.length>0){
            int length = ModuleConstant.CalibrationFactor.length;
            if (length>=18){
                double TestPointOne = showEdittext(0, 1);
                double TestPointtwo = showEdittext(2, 3);
                double TestPointThree = showEdittext(4, 5);
                double TestPointFour = showEdittext(6, 7);
                double TestPointFive = showEdittext(8, 9);
                double TestPointSix = showEdittext(10, 11);
                // In the short layout m0 to m5 sit right after the six pairs, at bytes 12 to 17.
                int m0 = showCbNum(length>=33 ? 22 : 12);
                int m1 = showCbNum(length>=33 ? 23 : 13);
                int m2 = showCbNum(length>=33 ? 24 : 14);
                int m3 = showCbNum(length>=33 ? 25 : 15);
                int m4 = showCbNum(length>=33 ? 26 : 16);
                int m5 = showCbNum(length>=33 ? 27 : 17);
                // These zeros are what the view gets for replies shorter than 33 bytes.
                double TestPointNine=0;
                double TestPointTen=0;
                double TestPointEleven=0;
                double TestPointTwelve=0;
                double TestPointThirteen=0;
                int m6=0;
                int m7=0;
                int m8=0;
                int m9=0;
                int m10=0;
                // From 33 bytes on, five more pairs and m6–m10 (bytes 28–32) are read as well, and
                // m0–m5 come from bytes 22–27, after the eleven pairs.
                if (length>=33) {
                    TestPointNine = showEdittext(12, 13);
                    TestPointTen = showEdittext(14, 15);
                    TestPointEleven = showEdittext(16, 17);
                    TestPointTwelve = showEdittext(18, 19);
                    TestPointThirteen = showEdittext(20, 21);
                    m6 = showCbNum(28);
                    m7 = showCbNum(29);
                    m8 = showCbNum(30);
                    m9 = showCbNum(31);
                    m10 = showCbNum(32);
                }
                // The view receives eleven doubles and then eleven ints in this order.
                mView.showReceiveData(TestPointOne,TestPointtwo,TestPointThree,TestPointFour,TestPointFive,TestPointSix,
                        TestPointNine,TestPointTen,TestPointEleven,TestPointTwelve, TestPointThirteen,
                        m0,m1,m2,m3,m4, m5,m6,m7, m8,m9,m10);
            }
        }
    }

    /**
     * Joins the bit strings of CalibrationFactor[first] and [second] and parses them in base 2, so
     * [first] is the high part; the callers' length checks keep both indexes inside the array.
     */
    private double showEdittext(int first, int second) {
        byte[] bytes={ModuleConstant.CalibrationFactor[first],ModuleConstant.CalibrationFactor[second]};
        String dataEdit = HexStrUtils.bytes2BinaryStr(bytes);
        long numEdit = Long.parseLong(dataEdit, 2);
        return numEdit;
    }
    /**
     * Parses one byte's bit string in base 2; every call passes an index below the length checked
     * by processReceiveData.
     */
    private int showCbNum(int index) {
        byte[] bytes={ModuleConstant.CalibrationFactor[index]};
        String dataEdit = HexStrUtils.bytes2BinaryStr(bytes);
        int num = Integer.parseInt(dataEdit, 2);
        return num;
    }

}
