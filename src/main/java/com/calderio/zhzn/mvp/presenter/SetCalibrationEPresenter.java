/*
 * Encodes one calibration value into a reserve2 command and sends it to the shared device.
 * sendCommandData joins an eight-bit field holding 3 with a 24-bit field holding the value times
 * 100, then converts the bit string to bytes. Successful replies with a data entry are parsed into
 * ModuleConstant's static fields.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.utils.text.BigDecimalUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetCalibrationEContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetCalibrationEPresenter extends BaseGizPresenter<SetCalibrationEContract.SetCalibrationView>
        implements SetCalibrationEContract.Presenter<SetCalibrationEContract.SetCalibrationView> {

    @Inject
    public SetCalibrationEPresenter() {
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
    public void sendCommandData(String TestPointOne) {
        String startAddre= decimaCb(3);
        // Example: TestPointOne "1.5" times "100" gives 150, binary 10010110, padded to 24 bits;
        // with the eight-bit field in front the string is 32 bits, four bytes once converted.
        String valueSize = decimaSize(TestPointOne,"100");
        String allNum=startAddre+valueSize;
        sendCommand("reserve2",HexStrUtils.binaryStr2Bytes(allNum),DeviceConstant.device);
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice mDevice, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView!=null){
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                if (dataMap != null && dataMap.get("data") != null) {
                    ModuleConstant.getDataFromReceiveDataMap(dataMap,mDevice);
                    ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                    map.containsKey("reserve2");

                }
            }
        }
    }


    public void processReceiveData() {
        if (ModuleConstant.CalibrationFactor!=null&&ModuleConstant.CalibrationFactor.length>0){
            int length = ModuleConstant.CalibrationFactor.length;
        }
    }

    private double showEdittext(int first, int second) {
        // The two bytes' bit strings are joined and parsed in base 2, so CalibrationFactor[first]
        // forms the high part; an index past the array end throws.
        byte[] bytes={ModuleConstant.CalibrationFactor[first],ModuleConstant.CalibrationFactor[second]};
        String dataEdit = HexStrUtils.bytes2BinaryStr(bytes);
        long numEdit = Long.parseLong(dataEdit, 2);
        return numEdit;
    }
    private int showCbNum(int index) {
        byte[] bytes={ModuleConstant.CalibrationFactor[index]};
        String dataEdit = HexStrUtils.bytes2BinaryStr(bytes);
        int num = Integer.parseInt(dataEdit, 2);
        return num;
    }



    /**
     * 转为二进制，前段补零至8位
     */
    private String decimaCb(int num) {
        return TextUtils.decimaSize(8, Integer.toBinaryString(num));
    }

    /**
     * 两数相乘后转为二进制，前端补零至24位
     */
    private String decimaSize(String valueSize, String values) {
        // The (int) cast drops any fraction left after multiplying, so "1.234" times "100" becomes
        // 123.
        int multiply = (int) BigDecimalUtils.multiply(valueSize,values);
        // A negative product gives a 32-character two's-complement string from
        // Integer.toBinaryString.
        return TextUtils.decimaSize(24, Integer.toBinaryString(multiply));

    }

}
