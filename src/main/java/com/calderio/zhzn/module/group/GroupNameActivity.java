/*
 * Shows one group's name from the JSON record in the launching intent's "info" extra, and lets the
 * user rename or delete that group through dialogs. onResume parses the record into jso and fills
 * tv_name. The click handlers wired in initToolbarWight read the group's "id" from jso and pass it
 * to the presenter's putGroup or deleteGroup. The presenter reports back through showPutSuccess,
 * which toasts and closes the screen, or showDeleteSuccess, which toasts and moves to
 * GroupListActivity. jso is assigned only in onResume, so both dialogs rely on that parse having
 * succeeded.
 */
package com.calderio.zhzn.module.group;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.mvp.contract.GroupNameContract;
import com.calderio.zhzn.mvp.presenter.GroupNamePresenter;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.dialog.EditDialog;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupNameActivity extends BaseToolbarActivity<GroupNamePresenter> implements GroupNameContract.GroupNameView {

    @BindView(R.id.home_view_name)
    LinearLayout view_name;
    @BindView(R.id.home_tv_name)
    TextView tv_name;
    @BindView(R.id.home_btn_delete)
    Button btn_delete;
    /**
     * The group record parsed from the "info" extra. It is re-read on every resume, and both
     * dialog callbacks take the group "id" from it.
     */
    private JSONObject jso;
    @Override
    protected void initInject() {
        // Supplies this activity's injected members through the shared activity component.
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public void initToolbarWight() {
        // Colours the status bar, then configures the toolbar and attaches the click streams;
        // initWight has an empty body.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
    }

    private void initToolbar() {
        // Back navigation is switched on, so the back selector icon is the one shown.
        mBack = true;
        mToolbarCentre.setTitle(R.string.group_name_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {

    }
    private void initClicks() {
        // throttleFirst lets the first tap through and drops further taps for three seconds, so a
        // double tap opens only one confirm dialog. bindToLifecycle ends the subscription along
        // with the activity's lifecycle.
        RxView.clicks(btn_delete).throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                       String title = mContext.getResources().getText(R.string.group_delete_is).toString();
                       String message = mContext.getResources().getText(R.string.group_delete_is).toString();
                        DialogLoding.CustomDialog(mContext, title, message, new CustomDialog.CustomDialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Deletion is requested only when onResume produced a record that
                                // has an "id"; otherwise confirming does nothing.
                                if (null!=jso&&jso.has("id")) {

                                    try {
                                        String group_id = jso.getString("id");
                                        mPresenter.deleteGroup(group_id);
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
        // Tapping the name row opens an edit dialog. The entered text is sent with the group id as
        // the new name, under the same three-second throttle.
        RxView.clicks(view_name).throttleFirst(3, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String title =mContext.getResources().getText(R.string.group_name_message_title).toString() ;
                        String message=mContext.getResources().getText(R.string.group_name_change_message).toString() ;
                        DialogLoding.EditTextDialog(mContext, title,message, new EditDialog.OnEditTextClickListener() {
                            @Override
                            public void onEditText(String text) {
                                if (jso.has("id")) {
                                    try {
                                        String group_id = jso.getString("id");
                                        mPresenter.putGroup(group_id, text);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record is re-read from the intent each time the screen resumes. A record without
        // "group_name" leaves the text view as it was.
        Bundle bundle =getIntent().getExtras();
        try {

            jso= new JSONObject(bundle.getString("info"));
            if (jso.has("group_name")) {
                String group_name=jso.getString("group_name");
                tv_name.setText(group_name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_group_name;
    }

    @Override
    public void showPutSuccess() {
        // Called after a rename succeeds; it returns to the previous screen by finishing this one.
        ToastUtils.showToast(R.string.group_name_change_success);
        tofinish();
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtils.showToast(R.string.group_delete_success);
        // Unlike a rename, a deletion does not just close this screen; it opens GroupListActivity
        // and finishes this activity.
        toMyGroup();
    }

    private void toMyGroup() {
        RxActivityTool.skipActivityAndFinish(mContext, GroupListActivity.class);
    }
    private void tofinish() {
        finish();
    }
}
