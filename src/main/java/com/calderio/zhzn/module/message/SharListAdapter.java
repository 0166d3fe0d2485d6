/*
 * Binds device-sharing records from the Gizwits SDK to rows of item_share_list. For each row,
 * convert builds a contact line, the product name and a local update time, then lets getShareState
 * choose between the accept/refuse controls and a single status label. The accept and refuse
 * buttons are only registered as child-click targets here, so whatever reacts to them is attached
 * to the adapter from outside. The context passed in is kept for resolving string resources.
 */
package com.calderio.zhzn.module.message;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.zhzn.R;
import com.gizwits.gizwifisdk.api.GizDeviceSharingInfo;
import com.gizwits.gizwifisdk.api.GizUserInfo;

import java.util.List;

public class SharListAdapter extends BaseQuickAdapter<GizDeviceSharingInfo, BaseViewHolder> {

    /**
     * Used only to resolve string resources for the status label and the contact line.
     */
    private Context context;

    public SharListAdapter(Context context, @Nullable List<GizDeviceSharingInfo> data) {
        super(R.layout.item_share_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GizDeviceSharingInfo item) {
        String phone = getShareTel(item);
        String name = getShareName(item);
        String time = getShareTime(item);
        // getShareState writes to the views directly instead of returning text. It touches only
        // the state label and the wait layout, not the fields set below.
        getShareState(item, helper);
        // addOnClickListener registers the two buttons as child clicks, so the adapter's
        // child-click listener receives the button id and the row position.
        helper.setText(R.id.share_tv_tel, phone)
                .setText(R.id.share_tv_name, name)
                .setText(R.id.share_tv_time, time)
                .addOnClickListener(R.id.share_btn_accept)
                .addOnClickListener(R.id.share_btn_refuse);
    }

    private String getShareTime(GizDeviceSharingInfo item) {
        // The SDK's updatedAt value is handed to TimeUtils.utc2Local, and its result is the string
        // shown as the row time.
        return TimeUtils.utc2Local(item.getUpdatedAt());
    }

    // Status order: waiting, accepted, refused, cancelled
    private void getShareState(GizDeviceSharingInfo item, BaseViewHolder helper) {
        // Switching on ordinal ties each case to the declaration order of the SDK status enum. An
        // ordinal outside 0 to 3 matches no case and leaves both views as they were.
        switch (item.getStatus().ordinal()) {
            case 0:
                String startTime = TimeUtils.getCurTimeByFormat("yyyy-MM-dd HH:mm:ss");
                String endTime = TimeUtils.utc2Local(item.getExpiredAt());
                // The current local time, in the same pattern, is compared against the converted
                // expiry time.
                long countTime = TimeUtils.getDiff(startTime, endTime);
                helper.getView(R.id.share_tv_state).setVisibility(View.GONE);
                // A positive difference from getDiff shows the row as expired and hides the wait
                // controls. Zero or a negative value keeps the accept/refuse layout visible and
                // the label hidden.
                if (countTime > 0) {
                    helper.setText(R.id.share_tv_state, ResourceUtil.getText(context, R.string.share_expired));
                    helper.getView(R.id.share_layout_wait).setVisibility(View.GONE);
                    helper.getView(R.id.share_tv_state).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.share_layout_wait).setVisibility(View.VISIBLE);
                    helper.getView(R.id.share_tv_state).setVisibility(View.GONE);
                }
                break;
            case 1:
                helper.setText(R.id.share_tv_state, ResourceUtil.getText(context, R.string.share_accept));
                helper.getView(R.id.share_layout_wait).setVisibility(View.GONE);
                helper.getView(R.id.share_tv_state).setVisibility(View.VISIBLE);
                break;
            case 2:
                helper.setText(R.id.share_tv_state, ResourceUtil.getText(context, R.string.share_refuse));
                helper.getView(R.id.share_layout_wait).setVisibility(View.GONE);
                helper.getView(R.id.share_tv_state).setVisibility(View.VISIBLE);
                break;
            case 3:
                helper.setText(R.id.share_tv_state, ResourceUtil.getText(context, R.string.share_cancel));
                helper.getView(R.id.share_layout_wait).setVisibility(View.GONE);
                helper.getView(R.id.share_tv_state).setVisibility(View.VISIBLE);
                break;
        }
    }

    private String getShareName(GizDeviceSharingInfo item) {
        return item.getProductName();
    }

    private String getShareTel(GizDeviceSharingInfo item) {
        GizUserInfo userInfo = item.getUserInfo();
        String phone = userInfo.getPhone();
        // The phone is preferred; when TextUtils.isEmpty reports it empty, the account email is
        // shown instead.
        if (TextUtils.isEmpty(phone)) {
            phone = userInfo.getEmail();
        }
        CharSequence temp = ResourceUtil.getText(context, R.string.share_content);
        // Concatenating with "" turns the CharSequence resource into a String so it can serve as
        // the format pattern. Its first specifier receives the phone or email, and String.format
        // ignores the argument if the text has no specifier.
        String result = "" + temp;
        result = String.format(result, phone);
        return result;
    }

}
