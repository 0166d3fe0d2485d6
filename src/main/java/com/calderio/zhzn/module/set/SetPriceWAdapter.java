/*
 * Renders each price-grid cell from a map that holds a "key" label and a "type" code, and colours
 * the card by that type. BaseQuickAdapter inflates item_price_grid for each row and passes that
 * row's map to convert. Which colour scheme applies depends on the product key of the globally
 * held device. The three listed keys use integer types 0 to 4 with five colours. Any other device
 * uses string codes, where a two-digit code and a single digit share one of four colours.
 * Unmatched types fall back to content-coloured text on a white card.
 */
package com.calderio.zhzn.module.set;

import android.content.Context;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;

import java.util.List;
import java.util.Map;

public class SetPriceWAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    private Context context;

    /**
     * The list goes to the base adapter as its data. Both map values in every item must be
     * non-null, because convert calls toString on them.
     */
    public SetPriceWAdapter(Context context, List<Map<String, Object>> data) {
        super(R.layout.item_price_grid, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        CardView itemLayout = helper.getView(R.id.item_price_layout);
        TextView itemText = helper.getView(R.id.item_price_text);
        // Trimming strips surrounding whitespace so the label sits centred in the cell.
        itemText.setText(item.get("key").toString().trim());
        // DeviceConstant.device must be set before any cell is bound, or reading its product key
        // throws a NullPointerException.
        if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey()) ||
                "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey()) ||
                "6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())) {
            // Parsing makes leading zeros irrelevant: "01" becomes 1 and gets phase_price_02,
            // while "11" becomes 11 and takes the fallback. A non-numeric type throws
            // NumberFormatException.
            int type = Integer.parseInt(item.get("type").toString().trim());
            if (type == 0) {
                itemText.setTextColor(mContext.getResources().getColor(R.color.cyht_white_color));
                itemLayout.setCardBackgroundColor(mContext.getResources().getColor(R.color.phase_price_01));
            } else if (type == 1) {
                itemText.setTextColor(mContext.getResources().getColor(R.color.cyht_white_color));
                itemLayout.setCardBackgroundColor(mContext.getResources().getColor(R.color.phase_price_02));
            } else if (type == 2) {
                itemText.setTextColor(mContext.getResources().getColor(R.color.cyht_white_color));
                itemLayout.setCardBackgroundColor(mContext.getResources().getColor(R.color.phase_price_03));
            } else if (type == 3) {
                itemText.setTextColor(mContext.getResources().getColor(R.color.cyht_white_color));
                itemLayout.setCardBackgroundColor(mContext.getResources().getColor(R.color.phase_price_04));
            } else if (type == 4) {
                itemText.setTextColor(mContext.getResources().getColor(R.color.cyht_white_color));
                itemLayout.setCardBackgroundColor(mContext.getResources().getColor(R.color.phase_price_05));
            } else {
                itemText.setTextColor(mContext.getResources().getColor(R.color.cyht_content_color));
                itemLayout.setCardBackgroundColor(mContext.getResources().getColor(R.color.cyht_white_color));
            }
        } else {
            // Types are compared as exact strings, so "01" means flat (phase_price_03) here, while
            // "1" means peak (phase_price_02).
            String type = item.get("type").toString().trim();
            // Each level accepts both a two-digit code and a single digit: 11 or 0, 10 or 1, 01 or
            // 2, 00 or 3.
            if (type.equals("11") || type.equals("0")) { //尖
                itemText.setTextColor(mContext.getResources().getColor(R.color.cyht_white_color));
                itemLayout.setCardBackgroundColor(mContext.getResources().getColor(R.color.phase_price_01));
            } else if (type.equals("10") || type.equals("1")) { //峰
                itemText.setTextColor(mContext.getResources().getColor(R.color.cyht_white_color));
                itemLayout.setCardBackgroundColor(mContext.getResources().getColor(R.color.phase_price_02));
            } else if (type.equals("01") || type.equals("2")) { //平
                itemText.setTextColor(mContext.getResources().getColor(R.color.cyht_white_color));
                itemLayout.setCardBackgroundColor(mContext.getResources().getColor(R.color.phase_price_03));
            } else if (type.equals("00") || type.equals("3")) { //谷
                itemText.setTextColor(mContext.getResources().getColor(R.color.cyht_white_color));
                itemLayout.setCardBackgroundColor(mContext.getResources().getColor(R.color.phase_price_04));
            } else {
                itemText.setTextColor(mContext.getResources().getColor(R.color.cyht_content_color));
                itemLayout.setCardBackgroundColor(mContext.getResources().getColor(R.color.cyht_white_color));
            }
        }
    }
}
