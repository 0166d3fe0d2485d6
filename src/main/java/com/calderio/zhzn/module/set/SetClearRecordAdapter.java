/*
 * List adapter that renders each string as a row of the item_task_repeat layout and sets the row's
 * checkbox from the shared DeviceConstant.reserve_value string, the same one
 * SetClearRecordActivity edits and resets.
 */
package com.calderio.zhzn.module.set;

import android.content.Context;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import cn.invincible.rui.apputil.utils.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;

import java.util.List;

public class SetClearRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public SetClearRecordAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_task_repeat, data);
        this.context = context;
    }

    public SetClearRecordAdapter(Context context) {
        super(R.layout.item_task_repeat);
        this.context = context;
    }





    @Override

    protected void convert(BaseViewHolder holder, String item) {
        // Same default as SetClearRecordActivity.initWight, so a null or wrongly sized value is
        // replaced before any substring up to index 32.
        if(DeviceConstant.reserve_value==null||DeviceConstant.reserve_value.length()!=32){
            String defaultValue = TextUtils.decimaSizeRight(8, Integer.toBinaryString(1)) + TextUtils.decimaSizeRight(8, Integer.toBinaryString(0)) + TextUtils.decimaSizeRight(8, Integer.toBinaryString(0)) + TextUtils.decimaSizeRight(8, Integer.toBinaryString(0));
            DeviceConstant.reserve_value=defaultValue;
        }
        // The layout position picks the character. Positions 0 to 4 read indexes 31 down to 27;
        // for example, position 3 reads index 28. Rows past position 4 keep whatever checked state
        // the view already has.
        final int i = holder.getLayoutPosition();

        // The text comes straight from the list item; only the checkbox depends on reserve_value.
        holder.setText(R.id.repeat_tv_item, item);
        CheckBox cb = holder.getView(R.id.repeat_cb_item);

        if (i == 0) {
            if (DeviceConstant.reserve_value.substring(31, 32).equals("1")) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
        if (i == 1) {
            if (DeviceConstant.reserve_value.substring(30, 31).equals("1")) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
        if (i == 2) {
            if (DeviceConstant.reserve_value.substring(29, 30).equals("1")) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
        if (i == 3) {
            if (DeviceConstant.reserve_value.substring(28, 29).equals("1")) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
        // Index 27 is the leftmost of the five characters that SetClearRecordActivity.save
        // inspects.
        if (i == 4) {
            if (DeviceConstant.reserve_value.substring(27, 28).equals("1")) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }
}
