/*
 * Draws each row of the searched user's device list. The picture comes from
 * DeployConstant.getProductKeyImg, and the MAC address and device id fill format strings. The net
 * status chooses both the state text and its colour.
 */
package com.calderio.zhzn.module.products;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.invincible.rui.apputil.utils.resource.ResourceUtil;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.bean.GizDevice;
import com.calderio.zhzn.di.constant.DeployConstant;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.List;

/**
 * One row per device of the searched user: product picture, MAC address, device id and whether
 * the device is online.
 */
public class DeviceProductAdapter extends BaseQuickAdapter<GizDevice, BaseViewHolder> {
    private Context context;

    public DeviceProductAdapter(Context context, @Nullable List<GizDevice> data) {
        super(R.layout.item_device_product, data);
        // The context given here supplies every string and colour in convert.
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GizDevice device) {
        // A key with no branch in getProductKeyImg, null included, gets that method's default
        // picture.
        helper.setImageResource(R.id.device_product_iv_icon, DeployConstant.getProductKeyImg(device.getProductKey()));
        helper.setText(R.id.device_product_tv_mac, context.getString(R.string.device_product_mac, device.getMacAddress()));
        helper.setText(R.id.device_product_tv_did, context.getString(R.string.device_product_did, device.getDid()));
        // Online and controlled both count as online, as on the device list.
        if (device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
            helper.setText(R.id.device_product_tv_state, R.string.device_list_online);
            helper.setTextColor(R.id.device_product_tv_state, ResourceUtil.getColor(context, R.color.green_font_color));
        } else {
            helper.setText(R.id.device_product_tv_state, R.string.device_list_offline);
            helper.setTextColor(R.id.device_product_tv_state, ResourceUtil.getColor(context, R.color.cyht_prompt_text_color));
        }
    }
}
