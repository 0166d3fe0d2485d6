/*
 * Binds each timed-task map to a list row showing the time, the on or off action, the repeat days
 * and an enabled-switch icon. convert chooses the decoding by product key. One product uses the
 * raw five-byte record: two bytes of minutes, a weekday bitmask byte, an action byte and a state
 * byte. Other products read fixed bit positions from the record's binary string. Repeat text is
 * the "once" string when no weekday bit is set, the "everyday" string when all seven are set, and
 * otherwise the set day names joined by spaces.
 */
package com.calderio.zhzn.module.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TimeTaskAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    /**
     * Used for string lookups; the colours below come from the base class's mContext.
     */
    private Context context;

    public TimeTaskAdapter(Context context, int layoutResId, @Nullable List<Map<String, Object>> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {

        if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
            showV2Task(helper, item);
        } else {
            showOldTask(helper, item);
        }
        // Registered on every bind so that taps on the icon reach the activity's child-click
        // listener.
        helper.addOnClickListener(R.id.time_task_item_iv_state);
    }

    private void showV2Task(BaseViewHolder helper, Map<String, Object> item) {
        String on = context.getResources().getText(R.string.timer_on).toString();
        String off = context.getResources().getText(R.string.timer_off).toString();
        String once = context.getResources().getText(R.string.timer_once).toString();
        String everyday = context.getResources().getText(R.string.timer_everyday).toString();
        String repeats = context.getResources().getText(R.string.timer_repeat).toString();
        String week;
        byte[] mByte;
        mByte = (byte[]) item.get("TimingTask");
        // A null record leaves the row unbound, so a recycled row can keep values from an earlier
        // item.
        if (mByte == null) {
            return;
        }
        // Only a state byte of 1 shows the open icon; the 2 that the activity writes on toggle
        // shows the closed icon.
        if (mByte[4] == 1) {
            helper.setImageResource(R.id.time_task_item_iv_state, R.drawable.open_butn);
        } else {
            helper.setImageResource(R.id.time_task_item_iv_state, R.drawable.close_butn);
        }

        if (mByte[3] == 1) {
            helper.setTextColor(R.id.time_task_item_tv_action, ContextCompat.getColor(mContext, R.color.green_font_color));
            helper.setText(R.id.time_task_item_tv_action, on);
        } else {
            helper.setTextColor(R.id.time_task_item_tv_action, ContextCompat.getColor(mContext, R.color.cyht_content_color));
            helper.setText(R.id.time_task_item_tv_action, off);
        }
        // Bytes 0 and 1 hold minutes since midnight; for example, 300 gives 300/60 = 5 hours and
        // 300%60 = 0 minutes.
        long time = HexStrUtils.byteArrayToLong(new byte[]{mByte[0], mByte[1]});
        helper.setText(R.id.time_task_item_tv_time, TimeUtils.decimaDoubleSize((int) (time / 60)) + ":" + TimeUtils.decimaDoubleSize((int) (time % 60)));

        // Byte 2 is the weekday mask, and getRepeatV2 reads its last seven bits.
        week = getRepeatV2(HexStrUtils.getBinaryStrFromByte(mByte[2]));

        // A "once" or "everyday" result fills the repeat label and hides the week text. Any other
        // result shows the generic repeat label with the day list beside it.
        if (getRepeatV2(HexStrUtils.getBinaryStrFromByte(mByte[2])).equals(once) || getRepeatV2(HexStrUtils.getBinaryStrFromByte(mByte[2])).equals(everyday)) {
            helper.setText(R.id.time_task_item_tv_repeat, week);
            helper.setVisible(R.id.time_task_item_tv_week, false);
        } else {
            helper.setText(R.id.time_task_item_tv_repeat, repeats);
            helper.setVisible(R.id.time_task_item_tv_week, true);
            helper.setText(R.id.time_task_item_tv_week, week);
        }
    }

    private void showOldTask(BaseViewHolder helper, Map<String, Object> item) {
        String on = context.getResources().getText(R.string.timer_on).toString();
        String off = context.getResources().getText(R.string.timer_off).toString();
        String once = context.getResources().getText(R.string.timer_once).toString();
        String everyday = context.getResources().getText(R.string.timer_everyday).toString();
        String repeats = context.getResources().getText(R.string.timer_repeat).toString();
        String value;
        String week;
        // Layout of the binary string: characters 2 to 13 hold the minutes, 13 to 20 the weekday
        // bits, 20 to 22 the action and 22 to 24 the state.
        value = HexStrUtils.bytes2BinaryStr((byte[]) item.get("TimingTask"));
        helper.setText(R.id.time_task_item_tv_time, getTime(value));


        if (getAction(value)) {
            helper.setTextColor(R.id.time_task_item_tv_action, ContextCompat.getColor(mContext, R.color.green_font_color));
            helper.setText(R.id.time_task_item_tv_action, on);
        } else {
            helper.setTextColor(R.id.time_task_item_tv_action, ContextCompat.getColor(mContext, R.color.cyht_content_color));
            helper.setText(R.id.time_task_item_tv_action, off);
        }

        week = getRepeat(value);


        if (getRepeat(value).equals(once) || getRepeat(value).equals(everyday)) {
            helper.setText(R.id.time_task_item_tv_repeat, week);
            helper.setVisible(R.id.time_task_item_tv_week, false);
        } else {
            helper.setText(R.id.time_task_item_tv_repeat, repeats);
            helper.setVisible(R.id.time_task_item_tv_week, true);
            helper.setText(R.id.time_task_item_tv_week, week);
        }

        if (getState(value)) {
            helper.setImageResource(R.id.time_task_item_iv_state, R.drawable.open_butn);
        } else {
            helper.setImageResource(R.id.time_task_item_iv_state, R.drawable.close_butn);
        }
    }

    /**
     * 获取开关状态
     */
    private boolean getState(String value) {
        // Only the exact pair "01" counts as enabled.
        return "01".equals(value.substring(22, 24));
    }

    /**
     * 获取执行行为（开，关）
     */
    private boolean getAction(String value) {
        // Any pair other than "00" is shown as the "on" action.
        return !"00".equals(value.substring(20, 22));
    }


    /**
     * Takes the last seven characters, and bit y maps to getList().get(y), so the leftmost bit is
     * Sunday and the rightmost is Monday. For example, "1000001" lists Sunday then Monday, and the
     * trailing space is cut off at the end.
     */
    private String getRepeatV2(String value) {
        // 1.获取当前是重复模式还是执行一次模式
        String timerOnce = context.getResources().getText(R.string.timer_once).toString();
        String everyday = context.getResources().getText(R.string.timer_everyday).toString();
        String repet = value.substring(value.length() - 7);
        String week = timerOnce;
        if (!TextUtils.isEmpty(repet.replaceAll("0", ""))) {
            // 重复模式
            int count = 0;
            week = "";
            for (int y = 0; y < repet.length(); y++) {
                if (repet.substring(y, y + 1).equals("1")) {
                    count = count + 1;
                    week += getList().get(y) + " ";
                }
            }
            if (count == 7) {
                week = everyday;
            } else {
                week = week.substring(0, week.length() - 1);
            }
        }

        return week;
    }

    /**
     * Same decoding as getRepeatV2, but on characters 13 to 20 of the record's binary string.
     */
    private String getRepeat(String value) {
        // 1.获取当前是重复模式还是执行一次模式
        String timerOnce = context.getResources().getText(R.string.timer_once).toString();
        String everyday = context.getResources().getText(R.string.timer_everyday).toString();
        String repet = value.substring(13, 20);
        String week = timerOnce;
        if (!TextUtils.isEmpty(repet.replaceAll("0", ""))) {
            // 重复模式
            int count = 0;
            week = "";
            for (int y = 0; y < repet.length(); y++) {
                if (repet.substring(y, y + 1).equals("1")) {
                    count = count + 1;
                    week += getList().get(y) + " ";
                }
            }
            if (count == 7) {
                week = everyday;
            } else {
                week = week.substring(0, week.length() - 1);
            }
        }

        return week;
    }

    /**
     * 获取时间
     */
    private String getTime(String value) {
        //二进制分钟数转为时:分
        String intTime = value.substring(2, 13);
        // The eleven bits are read as base 2, so the range is 0 to 2047; for example,
        // "00010010110" is 150, which gives 2 hours and 30 minutes.
        int bins1 = Integer.parseInt(intTime, 2);
        return (TimeUtils.decimaDoubleSize(bins1 / 60) + ":" + TimeUtils.decimaDoubleSize(bins1 % 60));
    }

    private List<String> getList() {
        // Sunday comes first and Monday last, matching the left-to-right order of the weekday
        // bits.
        return Arrays.asList(context.getResources().getText(R.string.electricity_sunday).toString(),
                context.getResources().getText(R.string.electricity_saturday).toString(),
                context.getResources().getText(R.string.electricity_friday).toString(),
                context.getResources().getText(R.string.electricity_thursday).toString(),
                context.getResources().getText(R.string.electricity_wednesday).toString(),
                context.getResources().getText(R.string.electricity_tuesday).toString(),
                context.getResources().getText(R.string.electricity_monday).toString());
    }
}
