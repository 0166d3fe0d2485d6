/*
 * Draws each weekday row of the repeat list with its label and a checkbox whose state is read from
 * the shared flags in ModuleConstant. A row's place in the flags is found by matching its label
 * against WEEK(), which lists the days in the same order as RepeatActivity.getList(). For the
 * device with the hard-coded product key, the flag is a character of the binary string of
 * bytes[2]. For any other device it is a character of value from index 13 to 19. Nothing here
 * writes the flags; RepeatActivity changes them and then refreshes the list.
 */
package com.calderio.zhzn.module.task;

import android.content.Context;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import cn.invincible.rui.apputil.utils.text.HexStrUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;

import java.util.Arrays;
import java.util.List;

public class RepeatAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Used only by WEEK() to read the day labels from resources.
     */
    private Context context;

    public RepeatAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        String week = item;

        helper.setText(R.id.repeat_tv_item, item);

        CheckBox cb = helper.getView(R.id.repeat_cb_item);


        // Same product-key split and bit layout as the click handler in RepeatActivity, so a tap
        // and the redraw that follows refer to the same character.
        if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
            String str = HexStrUtils.getBinaryStrFromByte(ModuleConstant.bytes[2]);
            // Scans WEEK() for the row's label, and its index i plays the role of the click
            // position: label i reads index length - 7 + i of the binary string, e.g. index 1 for
            // Sunday in an 8-character string.
            for (int i = 0; i < WEEK().size(); i++) {
                if (WEEK().get(i).equals(week)) {
                    String str1 = str.substring(str.length() - 6 + i - 1, str.length() - 6 + i);

                    // A character other than "0" or "1" leaves the checkbox as it was.
                    if (str1.equals("0")) {
                        cb.setChecked(false);
                    } else if (str1.equals("1")) {
                        cb.setChecked(true);
                    }
                }
            }

        }  else {

            // Each of the seven checks below maps WEEK() index k to character 13 + k of value;
            // e.g. Saturday (k = 1) reads index 14.
            String electricity_c = ModuleConstant.value;

            if (week.equals(WEEK().get(0))) {
                if (electricity_c.substring(13, 14).equals("0")) {
                    cb.setChecked(false);
                } else if (electricity_c.substring(13, 14).equals("1")) {
                    cb.setChecked(true);
                }
            }

            if (week.equals(WEEK().get(1))) {
                if (electricity_c.substring(14, 15).equals("0")) {
                    cb.setChecked(false);
                } else if (electricity_c.substring(14, 15).equals("1")) {
                    cb.setChecked(true);
                }
            }

            if (week.equals(WEEK().get(2))) {
                if (electricity_c.substring(15, 16).equals("0")) {
                    cb.setChecked(false);
                } else if (electricity_c.substring(15, 16).equals("1")) {
                    cb.setChecked(true);
                }
            }

            if (week.equals(WEEK().get(3))) {
                if (electricity_c.substring(16, 17).equals("0")) {
                    cb.setChecked(false);
                } else if (electricity_c.substring(16, 17).equals("1")) {
                    cb.setChecked(true);
                }
            }

            if (week.equals(WEEK().get(4))) {
                if (electricity_c.substring(17, 18).equals("0")) {
                    cb.setChecked(false);
                } else if (electricity_c.substring(17, 18).equals("1")) {
                    cb.setChecked(true);
                }
            }

            if (week.equals(WEEK().get(5))) {
                if (electricity_c.substring(18, 19).equals("0")) {
                    cb.setChecked(false);
                } else if (electricity_c.substring(18, 19).equals("1")) {
                    cb.setChecked(true);
                }
            }

            if (week.equals(WEEK().get(6))) {
                if (electricity_c.substring(19, 20).equals("0")) {
                    cb.setChecked(false);
                } else if (electricity_c.substring(19, 20).equals("1")) {
                    cb.setChecked(true);
                }
            }
        }
    }

    private List<String> WEEK() {
        return Arrays.asList(context.getResources().getText(R.string.electricity_sunday).toString(),
                context.getResources().getText(R.string.electricity_saturday).toString(),
                context.getResources().getText(R.string.electricity_friday).toString(),
                context.getResources().getText(R.string.electricity_thursday).toString(),
                context.getResources().getText(R.string.electricity_wednesday).toString(),
                context.getResources().getText(R.string.electricity_tuesday).toString(),
                context.getResources().getText(R.string.electricity_monday).toString());
    }
}
