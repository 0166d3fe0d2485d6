/*
 * Lets the user add groups and open an existing group in GroupNameActivity. onResume loads the
 * list through the presenter, which answers through showGroupList; each row keeps its JSON record
 * and passes it on as "info" when tapped. The add button asks for a name in an edit dialog and
 * passes it to addGroup. When the presenter reports the new id through showGroupId, the list is
 * fetched again, so the new group appears without leaving the screen.
 */
package com.calderio.zhzn.module.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.calderio.zhzn.mvp.contract.GroupManageContract;
import com.calderio.zhzn.mvp.presenter.GroupManagePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.dialog.EditDialog;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupManageActivity extends BaseToolbarActivity<GroupManagePresenter> implements GroupManageContract.GroupManageView {

    @BindView(R.id.group_chose_lin)
    LinearLayout group_chose_lin;
    @BindView(R.id.group_btn_add)
    Button group_btn_add;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);// 注入Dagger2
    }

    @Override
    public void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
    }

    private void initToolbar() {
        // mBack is set true just before the check, so the back arrow is always shown.
        mBack = true;
        mToolbarCentre.setTitle(R.string.group_manage);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        // 判断设置返回按钮
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
        mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                item.getItemId();
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so the list is fetched again after returning from
        // GroupNameActivity.
        mPresenter.getGroupList();
    }

    private void initWight() {
    }

    private void initClicks() {
        // throttleFirst lets one tap through per 3 seconds, so a quick double tap opens a single
        // dialog.
        RxView.clicks(group_btn_add)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The text is resolved from resources at tap time and passed as both
                        // string arguments of EditTextDialog.
                        final String hint = mContext.getResources().getText(R.string.group_add_name).toString();
                        DialogLoding.EditTextDialog(mContext, hint, hint, new EditDialog.OnEditTextClickListener() {
                            @Override
                            public void onEditText(String string) {
                                // The entered text goes to addGroup; the result comes back through
                                // showGroupId, which triggers a reload.
                                mPresenter.addGroup(string);
                            }
                        });
                    }
                });

    }

    @Override
    public void showGroupList(JSONArray jsonArray) {
        // Old rows are removed first, so each response replaces the list rather than adding to it.
        group_chose_lin.removeAllViews();
        if (jsonArray.length() > 0) {
            // Each record has its own try block, so a malformed entry is logged and skipped
            // without stopping the loop.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, null);
                    RelativeLayout group_item_layout = (RelativeLayout) view.findViewById(R.id.device_list_item_layout);
                    TextView device_list_item_tv_name = (TextView) view.findViewById(R.id.device_list_item_tv_name);
                    TextView device_list_item_tv_owner = (TextView) view.findViewById(R.id.device_list_item_tv_owner);
                    TextView device_list_item_tv_state = (TextView) view.findViewById(R.id.device_list_item_tv_state);
                    // Groups have no online state, so the state label is hidden here as on the
                    // group list screen.
                    device_list_item_tv_state.setVisibility(View.GONE);

                    if (jsonObject.has("group_name")) {
                        device_list_item_tv_name.setText(jsonObject.getString("group_name"));
                    }
                    // The record is kept as a string tag and reparsed on click, so each listener
                    // sends its own row's record.
                    group_item_layout.setTag(jsonObject.toString());
                    group_item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                JSONObject jsonObject = new JSONObject(v.getTag().toString());
                                Bundle args = new Bundle();
                                // Only the record is passed; unlike GroupListActivity, no
                                // "jsonArray" extra is added.
                                args.putString("info", jsonObject.toString());
                                toGroupName(args);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    group_chose_lin.addView(view);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showGroupId(String id) {
        // The returned id is not used; it only triggers a fresh getGroupList so the added group
        // shows up.
        mPresenter.getGroupList();
    }


    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_group_manage;
    }

    private void toGroupName(Bundle args) {
        RxActivityTool.skipActivity(mContext, GroupNameActivity.class, args);
    }

}
