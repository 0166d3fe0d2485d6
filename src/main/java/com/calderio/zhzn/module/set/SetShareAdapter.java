/*
 * Renders one row per GizDeviceSharingInfo for the sharing list. Each row gets an icon, a coloured
 * state text chosen from the sharing status, a name label and the update time converted from UTC
 * to local time. The state is picked by comparing the status with the SDK's sharing-status enum.
 * For shares not yet accepted, the expiry time decides between two labels.
 */
package com.calderio.zhzn.module.set;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.zhzn.R;
import com.gizwits.gizwifisdk.api.GizDeviceSharingInfo;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingStatus;

import java.util.List;

public class SetShareAdapter extends BaseQuickAdapter<GizDeviceSharingInfo, BaseViewHolder> {
    /**
     * Used to resolve the state strings and colours in convert.
     */
    private Context context;

    public SetShareAdapter(Context context, @Nullable List<GizDeviceSharingInfo> data) {
        super(R.layout.activity_set_share_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GizDeviceSharingInfo gizDeviceSharingInfo) {
        // Accepted shares get icon toux_ico02 and the share_accept text in green.
        if (gizDeviceSharingInfo.getStatus() == GizDeviceSharingStatus.GizDeviceSharingAccepted) {
            baseViewHolder.setImageResource(R.id.set_share_iv_icon, R.drawable.toux_ico02);
            baseViewHolder.setTextColor(R.id.set_share_tv_state, ResourceUtil.getColor(context,R.color.green_font_color));
            baseViewHolder.setText(R.id.set_share_tv_state, context.getString(R.string.share_accept));
        } else if (gizDeviceSharingInfo.getStatus() == GizDeviceSharingStatus.GizDeviceSharingNotAccepted) {
            // The expiry time is converted to local time and passed to TimeUtils.getDiff along
            // with the current time. A positive result is shown as expired (toux_ico01, grey).
            // Zero or a negative result is shown as waiting (toux_ico02, main colour).
            long diff = TimeUtils.getDiff(TimeUtils.getCurrentTimeStr(), TimeUtils.utc2Local(gizDeviceSharingInfo.getExpiredAt()));
            if (diff > 0) {
                baseViewHolder.setImageResource(R.id.set_share_iv_icon, R.drawable.toux_ico01);
                baseViewHolder.setTextColor(R.id.set_share_tv_state, ResourceUtil.getColor(context,R.color.cyht_medium_gray_color));
                baseViewHolder.setText(R.id.set_share_tv_state, context.getString(R.string.share_expired));
            } else {
                baseViewHolder.setImageResource(R.id.set_share_iv_icon, R.drawable.toux_ico02);
                baseViewHolder.setTextColor(R.id.set_share_tv_state, ResourceUtil.getColor(context,R.color.cyht_main_color));
                baseViewHolder.setText(R.id.set_share_tv_state, context.getString(R.string.share_wait));
            }
        } else if (gizDeviceSharingInfo.getStatus() == GizDeviceSharingStatus.GizDeviceSharingRefused) {
            baseViewHolder.setImageResource(R.id.set_share_iv_icon, R.drawable.toux_ico01);
            baseViewHolder.setTextColor(R.id.set_share_tv_state, ResourceUtil.getColor(context,R.color.cyht_medium_gray_color));
            baseViewHolder.setText(R.id.set_share_tv_state, context.getString(R.string.share_refuse));
        } else {
            baseViewHolder.setImageResource(R.id.set_share_iv_icon, R.drawable.toux_ico01);
            baseViewHolder.setTextColor(R.id.set_share_tv_state, ResourceUtil.getColor(context,R.color.cyht_medium_gray_color));
            baseViewHolder.setText(R.id.set_share_tv_state, context.getString(R.string.share_cancel));
        }
        // The remark takes priority as the row's label. getGizUserName supplies a label only when
        // the remark is empty.
        if (TextUtils.isEmpty(gizDeviceSharingInfo.getUserInfo().getRemark())) {
            baseViewHolder.setText(R.id.set_share_tv_tel, getGizUserName(gizDeviceSharingInfo.getUserInfo()));
        } else {
            baseViewHolder.setText(R.id.set_share_tv_tel, gizDeviceSharingInfo.getUserInfo().getRemark());
        }
        // The time column shows the last update time, not the expiry time.
        baseViewHolder.setText(R.id.set_share_tv_time, TimeUtils.utc2Local(gizDeviceSharingInfo.getUpdatedAt()));
    }

    /**
     * Tries name, then username, then phone, then email. It moves to the next field each time
     * TextUtils.isEmpty reports the current value empty, and ends with an empty string if all four
     * are empty.
     */
    private String getGizUserName(GizUserInfo info) {
        String userName = info.getName();
        if (TextUtils.isEmpty(userName)) {
            userName = info.getUsername();
            if (TextUtils.isEmpty(userName)) {
                userName = info.getPhone();
                if (TextUtils.isEmpty(userName)) {
                    userName = info.getEmail();
                    if (TextUtils.isEmpty(userName)) {
                        userName = "";
                    }
                }
            }
        }

        return userName;
    }
}
