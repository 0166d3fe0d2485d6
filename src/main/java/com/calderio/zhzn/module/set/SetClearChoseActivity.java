/*
 * Shows a list of record types to clear, lets the user pick one and, after a confirm dialog and a
 * password check, sends a clear command to the connected device through the presenter. initWight
 * inflates one row per entry from mPresenter.getList and tags each row with its index. A row click
 * stores that index in selectedPosition and redraws every row's check image. The toolbar's
 * modifyname_save item drives save(), which maps selectedPosition to a command byte and calls
 * sendCommand. Each onResume checks that a device is present and its status can be read, and
 * closes the screen otherwise; showReceiveData shows a success toast and closes it.
 */
package com.calderio.zhzn.module.set;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.mvp.contract.SetClearRecordContract;
import com.calderio.zhzn.mvp.presenter.SetClearRecordPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.dialog.EditDialog;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

public class SetClearChoseActivity extends BaseToolbarActivity<SetClearRecordPresenter>
        implements SetClearRecordContract.SetClearRecordView {


    @BindView(R.id.clear_tv)
    TextView clear_tv;
    /**
     * Holds the inflated rows. Its child order matches the list indexes, which updateAllImageViews
     * relies on.
     */
    @BindView(R.id.repeat_rv)
    LinearLayout repeat_rv;

    /**
     * -1 means nothing is chosen, and save() refuses to send in that state. Otherwise it holds the
     * index of the tapped row.
     */
    private int selectedPosition = -1; // 记录被选中的位置

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    /**
     * Sets up in order: status bar colour, toolbar, then rows. initWight calls mPresenter, so the
     * presenter must already be set when this hook runs.
     */
    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        // Forces the back-navigation branch below, which is also where the menu click handler is
        // installed.
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_clear_record);
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    switch (id) {
                        // Only the modifyname_save item reacts; it starts the confirm-and-send
                        // flow in save().
                        case R.id.modifyname_save:
                            save();
                            break;
                    }
                    // Reports the click as not handled, even after save() has run.
                    return false;
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    /**
     * 依据获取实际的 View 数量动态生成视图
     */
    private void initWight() {
        // Creates one row per entry. getList is called on each pass and again for the text below,
        // so it must return the same list every time for the indexes to line up.
        for (int i = 0; i < mPresenter.getList(mContext).size(); i++) {
            // Inflated without a parent, so the row root's layout attributes are dropped and
            // repeat_rv gives it default params in addView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_set_clear, null);

            // 获取子控件
            ImageView imageView = view.findViewById(R.id.set_clear_cb);
            TextView textView = view.findViewById(R.id.set_clear_tv);

            textView.setText(mPresenter.getList(mContext).get(i));
            // Every row starts unchecked, matching selectedPosition = -1.
            imageView.setImageResource(R.drawable.ico_pitch_off);

            // 设置可点击事件或其他功能
            view.setTag(i); // 设置标签以便于区分不同的View
            // The Integer tag holds the row index, and the click reads it back. For example,
            // tapping the third row sets selectedPosition to 2 and checks only that row.
            view.setOnClickListener(v -> {
                // 处理点击事件
                selectedPosition = (int) v.getTag();
                updateAllImageViews(selectedPosition);
            });

            // 添加到布局中
            repeat_rv.addView(view);
        }
    }

    // 更新所有ImageView的状态
    private void updateAllImageViews(int selectedPosition) {
        // Walks the children in order and compares each index with the chosen one, so only the
        // matching row shows ico_pitch_on. Children without a set_clear_cb image are skipped.
        for (int i = 0; i < repeat_rv.getChildCount(); i++) {
            View child = repeat_rv.getChildAt(i);
            ImageView imageView = child.findViewById(R.id.set_clear_cb);
            if (imageView != null) {
                if (selectedPosition == i) {
                    imageView.setImageResource(R.drawable.ico_pitch_on);
                } else {
                    imageView.setImageResource(R.drawable.ico_pitch_off);
                }
            }
        }
    }

    /**
     * Runs two nested dialogs, a confirmation and then a password prompt. The command goes out
     * only from the innermost callback.
     */
    private void save() {
        if (selectedPosition >= 0) {
            DialogLoding.custom(mContext, mContext.getText(R.string.tips).toString(), mContext.getText(R.string.dialog_clear_record_show).toString(), new DialogLoding.OnDialogLodingClick() {
                @Override
                public void onClick(View view) {
                    //提示输入登录密码
                    String editString = mContext.getString(R.string.set_clear_login_password);
                    DialogLoding.EditTextDialog(mContext, editString, editString, new EditDialog.OnEditTextClickListener() {
                        @Override
                        public void onEditText(String editText) {
                            // Exact, case-sensitive comparison with the value saved under the
                            // "password" key. A mismatch only shows a toast and sends nothing.
                            if (SPUtils.getInstance().getString("password", "").equals(editText)) {
                                // By default the value is the index plus one: row 0 gives 1 and
                                // row 1 gives 2.
                                int cmdValue = selectedPosition + 1;

                                // 针对特定产品密钥调整 cmd 参数值
                                if ("68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())) {
                                    if (selectedPosition == 0) {
                                        cmdValue = 3;
                                    } else if (selectedPosition == 1) {
                                        cmdValue = 1;
                                    }
                                } else if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
                                    cmdValue = selectedPosition + 1;
                                }
                                // Sends a three-byte Cmd payload whose middle byte is the mapped
                                // value, e.g. {0x04, 3, 0x00} for row 0 with the first product
                                // key. The screen is closed by showReceiveData, not here.
                                mPresenter.sendCommand("Cmd", new byte[]{0x04, (byte) cmdValue, 0x00}, mPresenter.getDevice());

                            } else {
                                ToastUtils.showToast(R.string.set_clear_password);
                            }

                        }
                    });
                }
            });
        } else {
            // Reached while selectedPosition is still -1; no dialog opens.
            ToastUtils.showToast(R.string.set_clear_record_show);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting_clear, menu);
        // Returning true lets the inflated setting_clear menu be shown.
        return true;
    }

    /**
     * Contract callback: cancels the loading dialog, shows the success toast and closes the
     * screen.
     */
    @Override
    public void showReceiveData() {
        DialogLoding.cancel();
        ToastUtils.showToast(R.string.set_clear_record_success);
        tofinish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the device on every resume, not only on first open, so coming back to a screen
        // whose device is gone closes it.
        onGizDeviceControlled();
    }

    private void onGizDeviceControlled() {
        // With no device there is nothing to send to, so the screen closes at once.
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(this);
            // The loading dialog stays up until the status callback answers. Both outcomes cancel
            // it, and onClick also closes the screen.
            mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                @Override
                public void onClick() {
                    DialogLoding.cancel();
                    tofinish();
                }

                @Override
                public void onSuccess() {
                    DialogLoding.cancel();
                }
            });
        }
    }

    /**
     * Common exit used by each close path.
     */
    private void tofinish() {
        finish();
    }

    /**
     * The layout must contain repeat_rv and clear_tv, or the view binding throws.
     */
    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_clear;
    }
}
