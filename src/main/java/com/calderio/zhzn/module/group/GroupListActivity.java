/*
 * Lists the user's groups and opens a group's device screen when its row is tapped. onResume asks
 * the presenter for the list each time the screen resumes, and the presenter answers through
 * showGroupList, which rebuilds one row per JSON group record. Each row keeps its record as a JSON
 * string tag, and a tap sends that record as "info" and the whole array as "jsonArray" to
 * GroupDeviceActivity. The toolbar menu's group_manage item opens GroupManageActivity.
 */
package com.calderio.zhzn.module.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;

import com.calderio.zhzn.R;
import com.calderio.zhzn.mvp.contract.GroupListContract;
import com.calderio.zhzn.mvp.presenter.GroupListPresenter;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupListActivity extends BaseToolbarActivity<GroupListPresenter> implements GroupListContract.GroupListView {

    @BindView(R.id.group_ll_room)
    LinearLayout group_ll_room;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);// 注入Dagger2
    }

    @Override
    public void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
    }

    private void initToolbar() {
        // mBack is set true just before the check, so the back arrow is always shown.
        mBack = true;
        mToolbarCentre.setTitle(R.string.group_list_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        // 判断设置返回按钮
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
        // Only the group_manage item is acted on; returning false reports the click as not
        // consumed.
        mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.group_manage) {
                    toGroupManage();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Inflates the group_manage menu, and returning true lets the menu be shown.
        getMenuInflater().inflate(R.menu.group_manage, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the manage screen show up on return.
        mPresenter.getGroupList();

    }

    @Override
    public void showGroupList(final JSONArray jsonArray) {
        // Old rows are removed first, so each call replaces the list; an empty array leaves it
        // empty.
        group_ll_room.removeAllViews();
        if (jsonArray.length() > 0) {
            // Each record has its own try block, so a malformed entry is logged and skipped while
            // the others still render.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, null);
                    RelativeLayout group_item_layout = (RelativeLayout) view.findViewById(R.id.device_list_item_layout);
                    TextView device_list_item_tv_name = (TextView) view.findViewById(R.id.device_list_item_tv_name);
                    TextView device_list_item_tv_owner = (TextView) view.findViewById(R.id.device_list_item_tv_owner);
                    TextView device_list_item_tv_state = (TextView) view.findViewById(R.id.device_list_item_tv_state);
                    // Group rows have no online state, so the state label is hidden; the owner
                    // label is never filled in.
                    device_list_item_tv_state.setVisibility(View.GONE);
                    if (jsonObject.has("group_name")) {
                        device_list_item_tv_name.setText(jsonObject.getString("group_name"));
                    }
                    // The record is stored as a string and reparsed into a new JSONObject on
                    // click, giving the listener the row's own record.
                    group_item_layout.setTag(jsonObject.toString());
                    group_item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject jsonObject = new JSONObject(v.getTag().toString());
                                Bundle args = new Bundle();
                                args.putString("info", jsonObject.toString());
                                // The whole array goes along as well, and GroupDeviceActivity
                                // forwards its extras to GroupSetActivity.
                                args.putString("jsonArray", jsonArray.toString());
                                toGroupDevice(args);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    group_ll_room.addView(view);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    private void initWight() {
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_group_list;
    }

    private void toGroupManage() {
        RxActivityTool.skipActivity(this, GroupManageActivity.class);
    }

    private void toGroupDevice(Bundle args) {
        RxActivityTool.skipActivity(mContext, GroupDeviceActivity.class, args);
    }


}
