/*
 * Binds each device row of the list. Every row is a map whose "GizWifiDevice" entry supplies the
 * icon, the display name and the online state. An optional "ListGizUserInfo" entry lists the users
 * the device is shared with. convert reads both entries for one row, picks the name through
 * getProductName and colours the state label by net status. It fills the owner label from the
 * locally stored user info and hands the shared-user list to getSharUserInfo, which shows or hides
 * the group label. Every user name shown comes from the same fallback chain in getGizUserName.
 */
package com.calderio.zhzn.module.control;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeployConstant;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.List;
import java.util.Map;

public class DeviceListAdapter extends BaseQuickAdapter<Map<String,Object>,BaseViewHolder> {
    /**
     * Used only to resolve the colours of the state label.
     */
    private Context context;

    public DeviceListAdapter(Context context, @Nullable List<Map<String,Object>> list) {
        super(R.layout.item_device_list,list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String,Object> map){
        // Both keys must match the ones the fragment writes. The shared-user list is absent until
        // the fragment's delayed request fills it in, so it may be null here.
        GizWifiDevice dev = (GizWifiDevice) map.get("GizWifiDevice");
        List<GizUserInfo> list = (List<GizUserInfo>) map.get("ListGizUserInfo");
        ImageView imageView=helper.getView(R.id.device_list_item_iv_icon);
        imageView.setImageResource(DeployConstant.getProductKeyImg(dev.getProductKey()));
        helper.setText(R.id.device_list_item_tv_name,getProductName(dev));
        // Online and controlled both count as reachable and show green. Every other status shows
        // the offline text in the prompt colour.
        if (dev.getNetStatus()==  GizWifiDeviceNetStatus.GizDeviceOnline||dev.getNetStatus()==GizWifiDeviceNetStatus.GizDeviceControlled){
            helper.setText(R.id.device_list_item_tv_state,R.string.device_list_online);
            helper.setTextColor(R.id.device_list_item_tv_state, ResourceUtil.getColor(context,R.color.green_font_color));
        }else{
            helper.setText(R.id.device_list_item_tv_state,R.string.device_list_offline);
            helper.setTextColor(R.id.device_list_item_tv_state, ResourceUtil.getColor(context,R.color.cyht_prompt_text_color));
        }
        // The owner label shows the user stored on this phone rather than a per-device value, so
        // every row shows the same name.
        helper.setText(R.id.device_list_item_tv_owner,getGizUserName(getGizUserInfo()));
        getSharUserInfo(list,(TextView) helper.getView(R.id.device_list_item_tv_group));
    }
    private String getProductName(GizWifiDevice device) {
        // An alias, when set, replaces the product name, and the metering-switch check then runs
        // on the alias. For example, alias "客厅单路计量开关" is returned as "客厅单路计量开关/插座".
        String productName = device.getProductName();
        //设置备注显示
        if (!TextUtils.isEmpty(device.getAlias())) {
            productName = device.getAlias();
        }
        //设置插座名称
        if(productName.contains("单路计量开关")||productName.contains("单路计量智能开关")){
            return productName+"/插座";
        }
        return productName;
    }
    private String getGizUserName(GizUserInfo info) {
        // Takes the first non-empty value of name, username, phone and email. For example, a user
        // with no name but username "li" yields "li", and all four empty yields an empty string.
        String userName="";
        userName =info.getName();
        if(TextUtils.isEmpty(userName)){
            userName=info.getUsername();
            if(TextUtils.isEmpty(userName)){
                userName=info.getPhone();
                if(TextUtils.isEmpty(userName)){
                    userName=info.getEmail();
                    if(TextUtils.isEmpty(userName)){
                        userName="";
                    }
                }
            }
        }
        return userName;
    }
    private GizUserInfo getGizUserInfo(){
        // When no "userInfo" object was saved, falls back to a fresh info whose only field set is
        // the stored "account" string.
        GizUserInfo info=  SPUtils.getInstance().getObject("userInfo",GizUserInfo.class);
        if (info==null){
            info=new GizUserInfo();
            info.setName(SPUtils.getInstance().getString("account"));
        }
        return info;
    }
    /***
     * 根据列表UserInfo 显示出对应的设备已分享用户名
     * @param list
     */
    private void getSharUserInfo(List<GizUserInfo> list,TextView textView) {
        // Each name is followed by one space, so users "A" and "B" give "A B ". A null or empty
        // list sets the label to GONE, so it takes no room in the row.
        String userName="";
        if(list!=null&&!list.isEmpty()){
            textView.setVisibility(View.VISIBLE);
            for ( int i = 0; i < list.size(); i++) {
                userName += getGizUserName(list.get(i)) + " ";
            }
            textView.setText(userName);
        }else{
            textView.setVisibility(View.GONE);
        }
    }
}
