/*
 * Manages which devices belong to one group. The upper list shows devices already in the group and
 * the lower list shows devices outside it; tapping a row confirms removing or adding that device.
 * initWight parses the group record ("info") and a device array ("jsonArray") from the intent.
 * onResume collects the array's "id" values and asks the presenter to query the group's devices.
 * showGroupDevice redraws the upper list and also requests the outside devices, which arrive in
 * showNoGroupDevice; after an add or delete succeeds, the same query runs again and both lists are
 * rebuilt.
 */
package com.calderio.zhzn.module.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.TextUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.mvp.contract.GroupSetContract;
import com.calderio.zhzn.mvp.presenter.GroupSetPresenter;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSetActivity extends BaseToolbarActivity<GroupSetPresenter> implements GroupSetContract.GroupSetView {


    @BindView(R.id.ll_in_group)
    LinearLayout ll_in_group;
    @BindView(R.id.ll_no_group)
    LinearLayout ll_no_group;
    /**
     * The group record from the "info" extra; its "id" is the group id sent with every presenter
     * call.
     */
    private JSONObject js;
    /**
     * The array from the "jsonArray" extra. Only each element's "id" is used, collected into the
     * second argument of queryGroupDevice.
     */
    private JSONArray jA;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.group_device_manage);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {
        Bundle bundle = getIntent().getExtras();

        try {
            // Both extras are parsed in one try block. If "info" fails, jA is never set. If
            // "jsonArray" fails, js is set but jA stays null. In either case onResume skips the
            // query.
            js = new JSONObject(bundle.getString("info"));
            jA = new JSONArray(bundle.getString("jsonArray"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs only when both extras parsed.
        if (null!=js && null!=jA) {
            // Example: an array of two objects with ids "a" and "b" yields {"a","b"}. An element
            // without "id" throws, and the whole query is dropped.
            String[] dids = new String[jA.length()];
            try {
                for (int i = 0; i < jA.length(); i++) {
                    JSONObject json = jA.getJSONObject(i);
                    dids[i] = json.getString("id");
                }
                String group_id = js.getString("id");

                mPresenter.queryGroupDevice(group_id, dids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_group_set;
    }

    @Override
    public void showGroupDevice(JSONArray jsonArray) {
        // Each refresh of the upper list also requests the outside list, so the lower list follows
        // whenever the presenter answers.
        mPresenter.getNoGroupDevice();
        // Old rows are cleared first so that repeated refreshes don't stack duplicates.
        ll_in_group.removeAllViews();
        if (jsonArray.length()>0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject json = jsonArray.getJSONObject(i);
                    // Each row is inflated without a parent and added at the end. Its "did" is
                    // stored as the tag of the clickable layout, and the listener reads the device
                    // back from the view that was tapped.
                    View item = LayoutInflater.from(mContext).inflate(R.layout.item_group_set, null);
                    RelativeLayout arMangage =(RelativeLayout) item.findViewById(R.id.room_layout_room);
                    TextView tvName = (TextView) item.findViewById(R.id.home_tv_title);
                    ImageView home_iv_on = item.findViewById(R.id.home_iv_on);
                    ImageView home_iv_off = item.findViewById(R.id.home_iv_off);
                    String did = json.getString("did");
                    // In-group rows show the on icon and hide the off icon; the lower list does
                    // the reverse.
                    visible(home_iv_on);
                    gone(home_iv_off);
                    tvName.setText(getProductName(json));
                    arMangage.setTag(did);
                    arMangage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The did comes from the tag set when this row was built, not from a
                            // captured loop variable.
                            String my_did =v.getTag().toString();
                            String title = mContext.getResources().getText(R.string.group_delet_title).toString();
                            String message = mContext.getResources().getText(R.string.group_delet_message).toString();
                            DialogLoding.CustomDialog(mContext, title, message, new CustomDialog.CustomDialogConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirming sends the group id and this device's did to
                                    // deleteDevices; success arrives in showDeleteDevicesSuccess.
                                    if (js != null) {
                                        try {
                                            String group_id = js.getString("id");

                                            mPresenter.deleteDevices(group_id, my_did);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                        }
                    });
                    ll_in_group.addView(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showNoGroupDevice(List<GizWifiDevice> giz_devices) {

        ll_no_group.removeAllViews();
        // A null or empty list leaves the lower section empty after the clear above.
        if (null!=giz_devices && giz_devices.size()>0) {
            for (int i = 0; i < giz_devices.size(); i++) {
                try {
                    GizWifiDevice giz_device=giz_devices.get(i);
                    View item = LayoutInflater.from(mContext).inflate(R.layout.item_group_set, null);
                    RelativeLayout arMangage =(RelativeLayout) item.findViewById(R.id.room_layout_room);
                    TextView tvName = (TextView) item.findViewById(R.id.home_tv_title);
                    ImageView home_iv_on = item.findViewById(R.id.home_iv_on);
                    ImageView home_iv_off = item.findViewById(R.id.home_iv_off);
                    // Rows here take the did from the SDK device object. Confirming calls
                    // addDevices, whose success arrives in showAddDevicesSuccess.
                    String did = giz_device.getDid();
                    gone(home_iv_on);
                    visible(home_iv_off);
                    tvName.setText(getProductName(giz_device));
                    arMangage.setTag(did);
                    arMangage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String my_did =v.getTag().toString();
                            String title =mContext.getResources().getText(R.string.group_add_title).toString();
                            String message=mContext.getResources().getText(R.string.group_add_message).toString();
                            DialogLoding.CustomDialog(mContext, title, message,   new CustomDialog.CustomDialogConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    if (js != null) {
                                        try {
                                            String group_id = js.getString("id");
                                            mPresenter.addDevices(group_id, my_did);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                        }
                    });
                    ll_no_group.addView(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showAddDevicesSuccess() {
        if (js != null && jA!=null) {
            String[] dids = new String[jA.length()];
            try {
                for (int i = 0; i < jA.length(); i++) {
                    JSONObject json = jA.getJSONObject(i);
                    dids[i] = json.getString("id");
                }
                String group_id = js.getString("id");
                mPresenter.queryGroupDevice(group_id, dids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void showDeleteDevicesSuccess() {
        if (js != null && jA!=null) {
            String[] dids = new String[jA.length()];

            try {
                for (int i = 0; i < jA.length(); i++) {
                    JSONObject json = jA.getJSONObject(i);
                    dids[i] = json.getString("id");
                }
                String group_id = js.getString("id");
                mPresenter.queryGroupDevice(group_id, dids);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Display name for a JSON device: an alias that TextUtils.isEmpty does not reject replaces
     * "verbose_name", and the result is "" when neither key is present. Example: verbose_name
     * "Lamp" with dev_alias "Desk" gives "Desk"; with dev_alias "" it gives "Lamp".
     */
    private String getProductName(JSONObject json) throws JSONException {
        String productName="";
        String dev_alias="";
        if (json.has("verbose_name")){
            productName=json.getString("verbose_name");
        }
        if (json.has("dev_alias")){
            dev_alias=json.getString("dev_alias");
        }
        if (!TextUtils.isEmpty(dev_alias)) {
            productName=dev_alias;
        }

        // The suffix check runs after the alias has been chosen. A name containing either fixed
        // phrase, whether it came from the alias or the product name, gets the fixed suffix
        // appended.
        if (productName.contains("单路计量开关") || productName.contains("单路计量智能开关")) {
             productName=productName+"/插座";
        }
        return productName;
    }
    /**
     * The same rule for an SDK device: the alias takes the place of the product name, then the
     * same suffix check applies.
     */
    private String getProductName(GizWifiDevice giz_device) throws JSONException {
        String productName=giz_device.getProductName();
        String alias=giz_device.getAlias();
        if (!TextUtils.isEmpty(alias)) {
            productName=alias;
        }

        if (productName.contains("单路计量开关") || productName.contains("单路计量智能开关")) {
            productName=productName+"/插座";
        }
        return productName;
    }
}
