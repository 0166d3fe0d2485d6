/*
 * Shows each map as one row in the item_task_repeat layout, with its name as text and a checkbox
 * ticked from its boolean value.
 */
package com.calderio.zhzn.module.set;

import android.content.Context;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.zhzn.R;

import java.util.List;
import java.util.Map;

public class SetExportAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    private Context context;

    public SetExportAdapter(Context context, @Nullable List<Map<String, Object>> datas) {
        super(R.layout.item_task_repeat, datas);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Map<String, Object> item) {
        // The map must hold a name; a missing key gives null, and toString then throws.
        helper.setText(R.id.repeat_tv_item, item.get("name").toString());
        CheckBox checkBox = (CheckBox)helper.getView(R.id.repeat_cb_item) ;
        // value must hold a Boolean, since the cast unboxes it. Both states are set explicitly, so
        // a recycled checkbox does not keep the previous row's tick.
        if ((boolean)item.get("value")){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }

    }
}
