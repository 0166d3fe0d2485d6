/*
 * Renders each history record map as one list row. convert reads string values from the map, puts
 * a localized label in front of each, and writes them into the start-time view and the duration
 * view. The fields shown in the duration view depend on the product key of the shared
 * DeviceConstant.device, so that device must be set before any row is bound.
 */
package com.calderio.zhzn.module.set;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;

import java.util.List;
import java.util.Map;

/**
 * 历史记录列表适配器
 */
public class SetHistoryAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    /**
     * Set by the constructor. The label lookups in convert use mContext from the base adapter
     * instead.
     */
    private Context context;

    public SetHistoryAdapter(Context context, int layoutResId, @Nullable List<Map<String, Object>> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        // Every key read here must be present and non-null, because toString() is called on its
        // value. trim drops padding, so a value of " 08:30 " shows as the label followed by
        // ":08:30".
        String startupTimes = mContext.getResources().getText(R.string.set_history_startup_time) + ":"
                + item.get("startime").toString().trim();
        String longTimes = mContext.getResources().getText(R.string.set_history_start_time) + ":"
                + item.get("longtime").toString().trim();
        String money = mContext.getResources().getText(R.string.electricity_values) + ":"
                + item.get("electricty").toString().trim() + mContext.getResources().getText(R.string.du);
        helper.setText(R.id.item_timming_startime, startupTimes);
        helper.getView(R.id.item_timming_longtime).setSelected(true);
        // For the two paged product keys the row shows only the duration and the energy. Every
        // other key also needs a "money" entry, which is appended with the price label.
        if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                || "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())) {
            helper.setText(R.id.item_timming_longtime, longTimes + " " + money + " ");
        } else {
            // Only this branch reads "money", so rows for the two listed keys may leave it out.
            String money2 = mContext.getResources().getText(R.string.electricity_prices) + ":"
                    + item.get("money").toString().trim() + mContext.getResources().getText(R.string.yuan);
            helper.setText(R.id.item_timming_longtime, longTimes + " " + money + " " + money2);
        }
    }
}
