/*
 * Adapts a list of maps into rows of the item_text_history_list layout. For each item it writes
 * the trimmed "time" value into one text view and the trimmed "title" and "data" values, joined by
 * a space, into another.
 */
package com.calderio.zhzn.module.set;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.zhzn.R;

import java.util.List;
import java.util.Map;

public class SetAlarmReplyAdapter extends BaseQuickAdapter<Map<String,Object>, BaseViewHolder> {

    /**
     * Kept from the constructor but not read by convert.
     */
    private Context context;

    public SetAlarmReplyAdapter(Context context, @Nullable List<Map<String,Object>> data) {
        // Passes the row layout and the initial data, which may be null, to BaseQuickAdapter.
        super(R.layout.item_text_history_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,Object> item) {
        // All three keys must be present with non-null values, or toString throws
        // NullPointerException.
        String starTime = item.get("time").toString().trim();
        String title = item.get("title").toString().trim();
        String re = item.get("data").toString().trim();
        helper.setText(R.id.item_timming_startime,starTime);
        // For example, a title of "Alarm" and data of "On" display as "Alarm On".
        helper.setText(R.id.item_timming_longtime,title+" "+re);
        // Marks the view selected, which a TextView set for marquee needs before it will scroll
        // its text.
        helper.getView(R.id.item_timming_longtime).setSelected(true);
    }
}
