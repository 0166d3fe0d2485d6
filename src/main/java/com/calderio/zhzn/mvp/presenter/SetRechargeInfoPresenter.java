package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetRechargeInfoContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Presenter for the recharge records. The device answers a request with a long frame: one type
 * byte, then 8-byte records, each a payment time in seconds followed by the amount in
 * hundredths, both least significant byte first like the history records. A record whose time
 * is 0 is an empty slot.
 */
public class SetRechargeInfoPresenter extends BaseGizPresenter<SetRechargeInfoContract.SetRechargeInfoView>
        implements SetRechargeInfoContract.Presenter<SetRechargeInfoContract.SetRechargeInfoView> {

    /**
     * Four bytes of payment time, then four bytes of amount.
     */
    private static final int RECORD_LENGTH = 8;

    /**
     * True from a request until its frame arrives, so long frames meant for other screens are not
     * read as records.
     */
    private boolean mRequested;

    @Inject
    public SetRechargeInfoPresenter() {
        super();
    }

    /**
     * Null values are dropped without a write, and every write uses sn 5.
     */
    @Override
    public void sendCommand(String key, Object value, GizWifiDevice device) {
        if (value != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(key, value);
            // Set before the write, so the frame is accepted even if it comes back at once.
            mRequested = true;
            device.write(hashMap, 5);
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView == null) return;
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            // Unlike the other presenters, "data" is not required, because a long frame may come
            // only as "binary".
            if (dataMap != null) {
                ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                if (mRequested && isLongFrame(dataMap) && ModuleConstant.LongByteData != null) {
                    // Cleared so one request yields one list. Later long frames are ignored until
                    // the next request.
                    mRequested = false;
                    mView.showReceiveData(readRecords(ModuleConstant.LongByteData));
                }
            }
        } else {
            mView.showError(result.getResult());
        }
    }

    /**
     * Long frames arrive as "binary" or as the bigdata / Bigdata data point.
     */
    private boolean isLongFrame(ConcurrentHashMap<String, Object> dataMap) {
        // "binary" alone is enough, and "data" is not checked then.
        if (dataMap.get("binary") != null) {
            return true;
        }
        if (dataMap.get("data") != null) {
            ConcurrentHashMap<String, Object> data = (ConcurrentHashMap<String, Object>) dataMap.get("data");
            return data.containsKey("bigdata") || data.containsKey("Bigdata");
        }
        return false;
    }

    /**
     * Turns the frame into one map per record with "reCharge" (the amount, e.g. "50.00") and
     * "longtime" (the payment time), in frame order.
     */
    private List<Map<String, Object>> readRecords(byte[] frame) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Records start after the type byte at index 0. Bytes left over that are shorter than a
        // record are ignored. For example, a 25-byte frame holds records at 1, 9 and 17, while a
        // 26-byte frame holds the same three plus one unused byte.
        for (int start = 1; start + RECORD_LENGTH <= frame.length; start += RECORD_LENGTH) {
            long time = readUnsigned(frame, start);
            // For example, bytes 0x88 0x13 0x00 0x00 read as 5000, which is shown as "50.00".
            long amount = readUnsigned(frame, start + 4);
            // Empty slots are skipped, so the list can be shorter than the number of slots, or
            // empty.
            if (time != 0) {
                Map<String, Object> map = new HashMap<>();
                // The default locale formats the decimal point, so some locales give "50,00".
                map.put("reCharge", String.format(Locale.getDefault(), "%.2f", amount / 100.0));
                // The time is in seconds and is multiplied by 1000 to get milliseconds. It is a
                // long, so this cannot overflow.
                map.put("longtime", TimeUtils.getLongTimeFormat(time * 1000));
                list.add(map);
            }
        }
        return list;
    }

    /**
     * Four bytes from offset, least significant first, as an unsigned value.
     */
    private long readUnsigned(byte[] frame, int offset) {
        // & 0xFFL stops each byte being sign-extended, and the long keeps values with a top byte
        // of 0x80 or more positive. The range is 0 to 4294967295.
        return (frame[offset] & 0xFFL)
                | (frame[offset + 1] & 0xFFL) << 8
                | (frame[offset + 2] & 0xFFL) << 16
                | (frame[offset + 3] & 0xFFL) << 24;
    }
}
