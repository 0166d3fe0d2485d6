/*
 * Popup marker for the electricity chart that shows the highlighted entry's value and a time
 * label. The label joins an x-axis label from the list given to setList with year, month, day and
 * week parts read from shared DeviceConstant state. That state is electricityValue, a string of
 * binary digits, when it has at least 32 characters, and otherwise the electricityByte array.
 * Three fixed product keys of DeviceConstant.device route to getValueTimeV2, which picks the
 * format by list size; every other device uses getValueTime, which picks it by a mode field in
 * that state. setList should be given labels that match the chart's x indexes before highlights
 * occur.
 */
package com.calderio.zhzn.util.chart;

import android.content.Context;
import android.widget.TextView;

import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * 插卡电量 提示
 */
public class ElectricityMarker extends MarkerView {
    /**
     * tvContent shows the value and tvTime shows the built time label. Both are looked up in the
     * layout passed to the constructor, which must contain R.id.tvContent and R.id.tvTime for the
     * setText calls to work.
     */
    private TextView tvContent, tvTime;
    private Context context;
    /**
     * Labels indexed by the highlighted x position; null until setList is called.
     */
    private List<String> listStr;

    public ElectricityMarker(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;

        tvContent = (TextView) findViewById(R.id.tvContent);
        tvTime = (TextView) findViewById(R.id.tvTime);
    }

    public void setList(List<String> listStr) {
        this.listStr = listStr;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The highlight's x is truncated to an int and used directly as a 0-based index into
        // listStr. For example, x = 3.0 reads the fourth label, and an x past the end of the list
        // can throw.
        int id = (int) highlight.getX();
        String valueTime;

        // DeviceConstant.device must be set before a highlight, because its product key decides
        // which formatter builds the label.
        if (DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")) {

            valueTime = getValueTimeV2(listStr, id);
        } else if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
            valueTime = getValueTimeV2(listStr, id);
        } else if (DeviceConstant.device.getProductKey().equals("6e1a90ad31804dbb8b3d45c1fc506e78")) {
            valueTime = getValueTimeV2(listStr, id);

        } else {
            valueTime = getValueTime(listStr, id);
        }


        // Candle entries show their high value; any other entry shows its y value.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            tvTime.setText(valueTime);
            tvContent.setText("" + ce.getHigh());
        } else {
            tvTime.setText(valueTime);
            tvContent.setText("" + e.getY());
        }

        // The base call measures and lays out the marker again so the new text sizes take effect.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, centring it above
        // the point. Integer division applies, so a width of 101 px gives -50.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }


    /**
     * Picks the format from the label count. 7 gives a weekday name plus a date from
     * TimeUtils.getNowDayOfWeekNo, 12 gives year-label, 24 gives year-month-day label, and 28 to
     * 31 gives year-month-label followed by a space. A null list, or any other size, yields an
     * empty string.
     */
    private String getValueTimeV2(List<String> listStr, int id) {
        String valueTime = "";
        if (listStr != null) {
            if (listStr.size() == 7) {
                valueTime = getYear() + "-" + context.getResources().getString(R.string.the) + getWeek() + "-" + context.getResources().getString(R.string.week_);
                // Tags "0" to "6" map to the Sunday to Saturday strings and other tags are shown
                // as they are. Every tag must parse as an integer for the date lookup.
                String strTag = listStr.get(id);
                if (strTag.equals("0")) {
                    valueTime = context.getResources().getText(R.string.electricity_sunday).toString() + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                } else if (strTag.equals("1")) {
                    valueTime = context.getResources().getText(R.string.electricity_monday).toString() + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                } else if (strTag.equals("2")) {
                    valueTime = context.getResources().getText(R.string.electricity_tuesday).toString() + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                } else if (strTag.equals("3")) {
                    valueTime = context.getResources().getText(R.string.electricity_wednesday).toString() + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                } else if (strTag.equals("4")) {
                    valueTime = context.getResources().getText(R.string.electricity_thursday).toString() + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                } else if (strTag.equals("5")) {
                    valueTime = context.getResources().getText(R.string.electricity_friday).toString() + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                } else if (strTag.equals("6")) {
                    valueTime = context.getResources().getText(R.string.electricity_saturday).toString() + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                } else {
                    valueTime = strTag + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                }


            } else if (listStr.size() == 12)/*月*/ {
                valueTime = getYear() + "-";
                valueTime = valueTime + listStr.get(id);

            } else if (listStr.size() == 24)/*天*/ {
                // For example, with month 5, day 3 and label "14", the text is the year followed
                // by -5-3 14.
                valueTime = getYear() + "-" + getMonth() + "-" + getDay() + " ";
                valueTime = valueTime + listStr.get(id);

            } else if (listStr.size() >= 28 && listStr.size() <= 31) {
                valueTime = getYear() + "-" + getMonth() + "-";
                valueTime = valueTime + listStr.get(id) + " ";
            }
        }

        return valueTime;
    }


    /**
     * Reads a mode from binary digits 8 to 11 of electricityValue, or from electricityByte[2], and
     * defaults to 0 when neither source is long enough.
     */
    private String getValueTime(List<String> listStr, int id) {
        int time;
        String valueTime = "";
        if (DeviceConstant.electricityValue != null && DeviceConstant.electricityValue.length() >= 32) {
            String strTime = DeviceConstant.electricityValue.substring(8, 12);
            time = Integer.parseInt(strTime, 2);
        } else if (DeviceConstant.electricityByte != null && DeviceConstant.electricityByte.length >= 6) {
            time = DeviceConstant.electricityByte[2];
        } else {
            time = 0;
        }
        // Mode 0 gives year-label-, mode 1 gives year-month-label plus a space, mode 2 gives
        // year-month-day label:, and mode 3 gives a weekday as in getValueTimeV2. Other modes
        // return an empty string. For example, digits 8 to 11 of "0010" give mode 2.
        if (time == 0)/*年*/ {
            valueTime = getYear() + "-";
            // Without a label list, only the date prefix is returned, such as the year and a dash
            // in mode 0.
            if (listStr != null) {
                valueTime = valueTime + listStr.get(id) + "-";
            }
        } else if (time == 1) {
            valueTime = getYear() + "-" + getMonth() + "-";
            if (listStr != null) {
                valueTime = valueTime + listStr.get(id) + " ";
            }
        } else if (time == 2) {
            valueTime = getYear() + "-" + getMonth() + "-" + getDay() + " ";
            if (listStr != null) {
                valueTime = valueTime + listStr.get(id) + ":";
            }
        } else if (time == 3)/*周*/ {
            // With a null list, mode 3 returns this year-and-week text; with a list, the weekday
            // form replaces it.
            valueTime = getYear() + "-" + context.getResources().getString(R.string.the) + getWeek() + "-" + context.getResources().getString(R.string.week_);
            if (listStr != null) {
                String strTag = listStr.get(id);
                if (strTag.equals("0")) {
                    valueTime = context.getResources().getText(R.string.electricity_sunday).toString() + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                } else if (strTag.equals("1")) {
                    valueTime = context.getResources().getText(R.string.electricity_monday).toString() + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                } else if (strTag.equals("2")) {
                    valueTime = context.getResources().getText(R.string.electricity_tuesday).toString() + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                } else if (strTag.equals("3")) {
                    valueTime = context.getResources().getText(R.string.electricity_wednesday).toString() + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                } else if (strTag.equals("4")) {
                    valueTime = context.getResources().getText(R.string.electricity_thursday).toString() + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                } else if (strTag.equals("5")) {
                    valueTime = context.getResources().getText(R.string.electricity_friday).toString() + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                } else if (strTag.equals("6")) {
                    valueTime = context.getResources().getText(R.string.electricity_saturday).toString() + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                } else {
                    valueTime = strTag + " " + TimeUtils.getNowDayOfWeekNo(Integer.parseInt(getYear()), Integer.parseInt(getWeek()), Integer.parseInt(strTag));
                }
            }

        }
        return valueTime;
    }


    /**
     * @return 当前 周
     */
    private String getWeek() {
        String timeStr;
        String week = "0";
        // Week number comes from binary digits 24 to 31 of electricityValue, or from
        // electricityByte[6] when that array has at least 7 bytes, and otherwise is "0". For
        // example, digits "00001010" give "10".
        if (DeviceConstant.electricityValue != null && DeviceConstant.electricityValue.length() >= 32) {
            timeStr = DeviceConstant.electricityValue.substring(24, 32);
            week = "" + Integer.parseInt(timeStr, 2);
        } else if (DeviceConstant.electricityByte != null && DeviceConstant.electricityByte.length >= 7) {
            week = "" + DeviceConstant.electricityByte[6];
        }
        return week;
    }

    /**
     * @return 当前 天
     */
    private String getDay() {
        String timeStr;
        String day = "0";
        // Day comes from binary digits 24 to 31 of electricityValue, or from electricityByte[5],
        // and is "0" when neither source is long enough.
        if (DeviceConstant.electricityValue != null && DeviceConstant.electricityValue.length() >= 32) {
            timeStr = DeviceConstant.electricityValue.substring(24, 32);
            day = "" + Integer.parseInt(timeStr, 2);
        } else if (DeviceConstant.electricityByte != null && DeviceConstant.electricityByte.length >= 6) {
            day = "" + DeviceConstant.electricityByte[5];
        }
        return day;
    }

    /**
     * @return 当前 月
     */
    private String getMonth() {
        String timeStr;
        String month = "0";
        // Month comes from binary digits 20 to 23 of electricityValue, or from electricityByte[4],
        // and is "0" otherwise, so digits "0101" give "5".
        if (DeviceConstant.electricityValue != null && DeviceConstant.electricityValue.length() >= 32) {
            timeStr = DeviceConstant.electricityValue.substring(20, 24);
            month = "" + Integer.parseInt(timeStr, 2);
        } else if (DeviceConstant.electricityByte != null && DeviceConstant.electricityByte.length >= 6) {
            month = "" + DeviceConstant.electricityByte[4];
        }
        return month;
    }

    /**
     * @return 当前 年
     */
    private String getYear() {
        String timeStr;
        // Reads a year offset from binary digits 16 to 19, or from electricityByte[3], and passes
        // it to TimeUtils.getLastYear. Only offsets 0, 1 and 2 are recognised; any other value, or
        // missing data, keeps offset 0.
        String lastYear = TimeUtils.getLastYear("yyyy", 0);
        if (DeviceConstant.electricityValue != null && DeviceConstant.electricityValue.length() >= 32) {
            timeStr = DeviceConstant.electricityValue.substring(16, 20);/*年*/
            if (Integer.parseInt(timeStr, 2) == 0) {
                lastYear = TimeUtils.getLastYear("yyyy", 0);
            } else if (Integer.parseInt(timeStr, 2) == 1) {
                lastYear = TimeUtils.getLastYear("yyyy", 1);
            } else if (Integer.parseInt(timeStr, 2) == 2) {
                lastYear = TimeUtils.getLastYear("yyyy", 2);
            }
        } else if (DeviceConstant.electricityByte != null && DeviceConstant.electricityByte.length >= 6) {
            if (DeviceConstant.electricityByte[3] == 0) {
                lastYear = TimeUtils.getLastYear("yyyy", 0);
            } else if (DeviceConstant.electricityByte[3] == 1) {
                lastYear = TimeUtils.getLastYear("yyyy", 1);
            } else if (DeviceConstant.electricityByte[3] == 2) {
                lastYear = TimeUtils.getLastYear("yyyy", 2);
            }
        }
        return lastYear;
    }

}
