/*
 * Shows each recharge record map as one item_text_history_list row, with the amount and a currency
 * unit read from the reCharge key and the time read from the longtime key.
 */
package com.calderio.zhzn.module.set;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.zhzn.R;

import java.util.List;
import java.util.Map;

public class SetRechargeInfoAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    private Context context;

    public SetRechargeInfoAdapter(Context context, @Nullable List<Map<String, Object>> data) {
        super(R.layout.item_text_history_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        // Both keys must be present, or get returns null and toString throws. Despite their names,
        // startTime holds the amount line and endTime holds the time line.
        String startTime = context.getResources().getText(R.string.set_recharge_payment_amount) + ":" + item.get("reCharge").toString().trim() + mContext.getResources().getText(R.string.yuan);
        String endTime = context.getResources().getText(R.string.set_recharge_payment_time) + ":" + item.get("longtime").toString().trim();
        helper.setText(R.id.item_timming_startime, startTime);
        helper.setText(R.id.item_timming_longtime, endTime);
    }
}
