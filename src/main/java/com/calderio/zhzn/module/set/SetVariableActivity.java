/*
 * Shows one configurable value of the current device and lets the user change it; which value and
 * which dialog are chosen by the device's product key. On each resume it checks the device status
 * through the presenter and then requests fresh data. When the presenter reports data,
 * `showReceiveData` re-renders the label from values held in `ModuleConstant`. Tapping or
 * long-pressing the row opens a dialog, and the chosen entry is turned into an integer and sent
 * with `sendData` or `sendDataRatio`. The static `DeviceConstant.device` is read everywhere and
 * decides between three branches: two product keys use `OtherCmd[1]`, a third uses `Ratio`, and
 * all others use `reserve1[1]`.
 */
package com.calderio.zhzn.module.set;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetVariableContract;
import com.calderio.zhzn.mvp.presenter.SetVariablePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.dialog.DisplayDialog;
import com.calderio.zhzn.util.dialog.EditDialog;
import com.calderio.zhzn.util.dialog.VariableDisplayDialog;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SetVariableActivity extends BaseToolbarActivity<SetVariablePresenter>
        implements SetVariableContract.SetVariableView {
    /**
     * The row that receives both tap and long-press events; the bindings below must be filled
     * before `initClicks` subscribes to it.
     */
    @BindView(R.id.variable_layout_message)
    RelativeLayout layout_message;
    /**
     * Shows the current value as formatted by `updateUI` and `getShow`.
     */
    @BindView(R.id.variable_tv_content)
    TextView tv_content;
    @BindView(R.id.variable_tv_annotation)
    TextView tv_annotation;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this)
                .inject(this);
    }

    /**
     * The base activity calls this during setup. `updateUI` runs last so the label shows the
     * cached `ModuleConstant` values before fresh data arrives; it returns early when there is no
     * device.
     */
    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
        updateUI();
    }

    private void initToolbar() {
        // Because `mBack` is set just above, the navigation-icon branch below is the one taken.
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_variable_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {//是否可返回
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_variable;
    }

    private void initWight() {
    }

    @Override
    public void onResume() {
        // The device status and data are re-read every time the screen returns to the foreground,
        // not only on creation.
        super.onResume();
        onGizDeviceControlled();
    }

    private void initClicks() {
        // Long-press handler. `throttleFirst` drops repeat events within 100 ms of the first, and
        // the subscription is tied to the activity lifecycle.
        RxView.longClicks(layout_message)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The same product-key test is repeated in the tap handler, in `updateUI`
                        // and in `getShow`, so all four must agree.
                        if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") ||
                                DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
                            DialogLoding.VariableDisplayDialog(mContext, getString(R.string
                                    .set_variable_title),ModuleConstant.OtherCmd[1],new VariableDisplayDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirm(int index,String[] strings) {
                                    // The entry is split at its first slash, and the numerator
                                    // divided by 50 becomes the sent index. For example, "200/5"
                                    // gives 200 / 50 = 4, which `getShow` maps back to "200/5".
                                    // "1/1" is sent as index 0.
                                    String s = strings[index];
                                    if (s.contains("/")) {//是否包含斜杠
                                        int i = s.indexOf("/");
                                        String p = s.substring(0, i);
                                        String c = s.substring(i + 1, s.length());
                                        // Entries whose parts are not numeric are ignored, with no
                                        // toast.
                                        if (TextUtils.isNumeric(p) && TextUtils.isNumeric(c)) {
                                            int i1 = Integer.parseInt(p);
                                            if (i1 == 1) {
                                                mPresenter.sendData(0);
                                            } else {
                                                mPresenter.sendData(i1 / 50);
                                            }
                                        }
                                    }
                                }
                            });
                        } else if("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())){ //变比
                            // For this product key, a long press opens a free-text editor
                            // prefilled with "50/5" instead of a list.
                            String customize = getString(R.string.set_variable_custon);
                            DialogLoding.EditTextDialog(mContext, customize, "50/5", new EditDialog.OnEditTextClickListener() {
                                @Override
                                public void onEditText(String text) {
                                    // The text must be non-empty, contain a slash, and have
                                    // integer parts on both sides. Parts after a second slash are
                                    // ignored. For example, "150/5" gives 150 / 5 = 30 through
                                    // `sendDataRatio`. "150/1" or "/5" only shows the hint toast.
                                    if (TextUtils.isNoEmpty(text) && text.contains("/")) {
                                        if (text.contains("/")) {//是否包含斜杠
                                            String[] strings = text.split("/");
                                            String before = strings.length > 0 ? strings[0] : "";
                                            String after = strings.length > 1 ? strings[1] : "";
                                            if (TextUtils.isNoEmpty(before) && TextUtils.isNoEmpty(after) &&
                                                    TextUtils.isInteger(before) && TextUtils.isInteger(after)) {
                                                int b = Integer.parseInt(before);
                                                int a = Integer.parseInt(after);
                                                // Only a denominator of 5 is accepted, so the
                                                // quotient is always numerator / 5, truncated:
                                                // "152/5" sends 30.
                                                if(a == 5){
                                                    mPresenter.sendDataRatio(b / a);
                                                }else{
                                                    ToastUtils.showToast(R.string.set_variable_show);
                                                }
                                            } else {
                                                ToastUtils.showToast(R.string.set_variable_show);
                                            }
                                        }else{
                                            ToastUtils.showToast(R.string.set_variable_show);
                                        }
                                    } else {
                                        ToastUtils.showToast(R.string.set_variable_show);
                                    }
                                }
                            });
                        } else {
                            // For all other product keys, `reserve1[1]` is the preselected option,
                            // and the confirmed list position is sent unchanged as the value.
                            DialogLoding.DisplayDialog(mContext, getString(R.string.set_display_title),
                                    ModuleConstant.reserve1[1], new DisplayDialog
                                            .OnConfirmClickListener() {
                                        @Override
                                        public void onConfirm(int index) {
                                            mPresenter.sendData(index);
                                        }
                                    });
                        }
                    }
                });
        // Tap handler with the same three branches. The only difference is that the ratio key gets
        // a list dialog here instead of the text editor.
        RxView.clicks(layout_message)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") ||
                                DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
                            DialogLoding.VariableDisplayDialog(mContext, getString(R.string
                                    .set_variable_title),ModuleConstant.OtherCmd[1],new VariableDisplayDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirm(int index,String[] strings) {
                                    String s = strings[index];
                                    if (s.contains("/")) {//是否包含斜杠
                                        int i = s.indexOf("/");
                                        String p = s.substring(0, i);
                                        String c = s.substring(i + 1, s.length());
                                        if (TextUtils.isNumeric(p) && TextUtils.isNumeric(c)) {
                                            int i1 = Integer.parseInt(p);
                                            if (i1 == 1) {
                                                mPresenter.sendData(0);
                                            } else {
                                                mPresenter.sendData(i1 / 50);
                                            }
                                        }
                                    }
                                }
                            });
                        } else if("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())){ //变比
                            // The current `Ratio`, cast to int, is passed as the dialog's
                            // preselected index.
                            DialogLoding.VariableDisplayDialog(mContext, getString(R.string
                                    .set_variable_title),(int) ModuleConstant.Ratio,new VariableDisplayDialog.OnConfirmClickListener() {
                                @Override
                                public void onConfirm(int index,String[] strings) {
                                    String s = strings[index];
                                    if (s.contains("/")) {//是否包含斜杠
                                        int i = s.indexOf("/");
                                        String p = s.substring(0, i);
                                        String c = s.substring(i + 1, s.length());
                                        if (TextUtils.isNumeric(p) && TextUtils.isNumeric(c)) {
                                            int i1 = Integer.parseInt(p);
                                            int i2 = Integer.parseInt(c);
                                            // Unlike the long-press path, any denominator is
                                            // accepted here, and integer division truncates:
                                            // "100/3" sends 33.
                                            mPresenter.sendDataRatio(i1 / i2);
                                        }else{
                                            ToastUtils.showToast(R.string.set_variable_show);
                                        }
                                    }else{
                                        ToastUtils.showToast(R.string.set_variable_show);
                                    }
                                }
                            });
                        } else {
                            DialogLoding.DisplayDialog(mContext, getString(R.string.set_display_title),
                                    ModuleConstant.reserve1[1], new DisplayDialog
                                            .OnConfirmClickListener() {
                                        @Override
                                        public void onConfirm(int index) {
                                            mPresenter.sendData(index);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Renders the label from shared static state. It is safe to call before any data arrives
     * because a missing device returns early.
     */
    private void updateUI() {
        if (DeviceConstant.device == null) {
            return;
        }
        if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") ||
                DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
            tv_content.setText(getShow(ModuleConstant.OtherCmd[1]));
        } else if("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())){
            // The stored ratio is the quotient over 5, so it is scaled back for display: a `Ratio`
            // of 30 shows as "150:5".
            String s = ModuleConstant.Ratio * 5L + ":5";
            tv_content.setText(s);
        } else if (ModuleConstant.reserve1 != null) {
            tv_content.setText(getShow(ModuleConstant.reserve1[1]));
        }
    }

    /**
     * Called when the presenter reports new data. It re-reads `ModuleConstant` rather than taking
     * values as arguments.
     */
    @Override
    public void showReceiveData() {
        updateUI();
    }

    @Override
    public void showError(int error) {
        // Turns the presenter's error code into a localized message.
        ToastUtils.showToast(ErrorConstant.toastError(error, mContext));
    }

    /**
     * Maps an index to display text, starting from "1:1", which is returned for any index not
     * listed. For the two product keys, index n maps to n×50 over 5, so index 4 is "200/5".
     * Indices 7, 9, 11 and others without a case fall back to "1:1".
     */
    private String getShow(int index) {
        String show = "1:1";
        if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") ||
                DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
            switch (index) {
                default:
                    break;
                case 0:
                    show = "1/1";
                    break;
                case 1:
                    show = "50/5";
                    break;
                case 2:
                    show = "100/5";
                    break;
                case 3:
                    show = "150/5";
                    break;
                case 4:
                    show = "200/5";
                    break;
                case 5:
                    show = "250/5";
                    break;
                case 6:
                    show = "300/5";
                    break;
                case 8:
                    show = "400/5";
                    break;
                case 10:
                    show = "500/5";
                    break;
                case 12:
                    show = "600/5";
                    break;
                case 16:
                    show = "800/5";
                    break;
                case 20:
                    show = "1000/5";
                    break;
                case 24:
                    show = "1200/5";
                    break;
            }
        } else {
            // For other devices, only indices 0 to 4 have string resources; anything else stays
            // "1:1".
            if (index == 0) {
                show = getString(R.string.set_display_show00);
            } else if (index == 1) {
                show = getString(R.string.set_display_show01);
            } else if (index == 2) {
                show = getString(R.string.set_display_show02);
            } else if (index == 3) {
                show = getString(R.string.set_display_show03);
            } else if (index == 4) {
                show = getString(R.string.set_display_show04);
            }
        }
        return show;
    }

    /**
     * Without a device, the screen closes at once. Otherwise a loading dialog covers the status
     * query until one of the two callbacks runs.
     */
    private void onGizDeviceControlled() {
        if (DeviceConstant.device == null) {
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(this);
            mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                @Override
                public void onClick() {
                    // `onClick` is the non-success outcome. The loading dialog is dismissed before
                    // closing so it does not outlive the activity.
                    DialogLoding.cancel();
                    tofinish();
                }

                @Override
                public void onSuccess() {
                    DialogLoding.cancel();
                    // Data is requested only after the status check succeeds. The reply reaches
                    // the screen through `showReceiveData`.
                    mPresenter.getData();
                }
            });
        }
    }

    private void tofinish() {
        SetVariableActivity.this.finish();
    }
}
