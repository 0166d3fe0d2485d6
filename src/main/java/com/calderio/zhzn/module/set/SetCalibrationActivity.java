/*
 * Shows a device's calibration readings and lets the user edit them and send corrected values
 * back. On each resume, onGizDeviceControlled checks the device status and requests current data.
 * Results come back through showReceiveData or showReceiveBinary, which fill the value fields,
 * hints and per-quantity flag views. Each flag view keeps its state as an Integer tag, drawn by
 * showInteger and changed through the dialog wired in initClick. The Save menu item, rate-limited
 * by saveTime, runs save: it validates with isSave, packs values and flags into a binary string
 * and sends it, with frame layout and command name chosen by the device's product key.
 */
package com.calderio.zhzn.module.set;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.log.LogUtils;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.BigDecimalUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.edittext.XEditText;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetCalibrationContract;
import com.calderio.zhzn.mvp.presenter.SetCalibrationPresenter;
import com.calderio.zhzn.util.dialog.CalibrationDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Each quantity (U, plus I, P, λ, Q and E for a p1 and a p2 set) has three views: a set_cb flag
 * view, a set_edit field used here only for hints, and a set_xet field whose text save sends.
 */
public class SetCalibrationActivity extends BaseToolbarActivity<SetCalibrationPresenter> implements SetCalibrationContract.SetCalibrationView {

    /**
     * Flag views: each keeps its state as an Integer tag, set by showReceiveData or
     * showReceiveBinary or by the dialog in initClick, and read back in save.
     */
    @BindView(R.id.set_cb_E_p1)
    TextView set_cb_E_p1;
    @BindView(R.id.set_cb_E_p2)
    TextView set_cb_E_p2;
    @BindView(R.id.set_cb_Q_p1)
    TextView set_cb_Q_p1;
    @BindView(R.id.set_cb_Q_p2)
    TextView set_cb_Q_p2;
    @BindView(R.id.set_cb_i_p1)
    TextView set_cb_i_p1;
    @BindView(R.id.set_cb_i_p2)
    TextView set_cb_i_p2;
    @BindView(R.id.set_cb_p_p1)
    TextView set_cb_p_p1;
    @BindView(R.id.set_cb_p_p2)
    TextView set_cb_p_p2;
    @BindView(R.id.set_cb_u)
    TextView set_cb_u;
    @BindView(R.id.set_cb_λ_p1)
    TextView set_cb_λ_p1;
    @BindView(R.id.set_cb_λ_p2)
    TextView set_cb_λ_p2;
    /**
     * Holds the p2 rows; initWight makes it visible for one product key only.
     */
    @BindView(R.id.set_double_lin)
    LinearLayout set_double_lin;
    /**
     * These fields only receive hints in this class: reference values from ModuleConstant, or the
     * received E readings.
     */
    @BindView(R.id.set_edit_E_p1)
    EditText set_edit_E_p1;
    @BindView(R.id.set_edit_E_p2)
    EditText set_edit_E_p2;
    @BindView(R.id.set_edit_Q_p1)
    EditText set_edit_Q_p1;
    @BindView(R.id.set_edit_Q_p2)
    EditText set_edit_Q_p2;
    @BindView(R.id.set_edit_i_p1)
    EditText set_edit_i_p1;
    @BindView(R.id.set_edit_i_p2)
    EditText set_edit_i_p2;
    @BindView(R.id.set_edit_p_p1)
    EditText set_edit_p_p1;
    @BindView(R.id.set_edit_p_p2)
    EditText set_edit_p_p2;
    @BindView(R.id.set_edit_u)
    EditText set_edit_u;
    @BindView(R.id.set_edit_λ_p1)
    EditText set_edit_λ_p1;
    @BindView(R.id.set_edit_λ_p2)
    EditText set_edit_λ_p2;
    /**
     * Value fields: filled from received readings, filtered by a MyWatcher while edited, and read
     * by save.
     */
    @BindView(R.id.set_xet_E_p1)
    XEditText set_xet_E_p1;
    @BindView(R.id.set_xet_E_p2)
    XEditText set_xet_E_p2;
    @BindView(R.id.set_xet_Q_p1)
    XEditText set_xet_Q_p1;
    @BindView(R.id.set_xet_Q_p2)
    XEditText set_xet_Q_p2;
    @BindView(R.id.set_xet_i_p1)
    XEditText set_xet_i_p1;
    @BindView(R.id.set_xet_i_p2)
    XEditText set_xet_i_p2;
    @BindView(R.id.set_xet_p_p1)
    XEditText set_xet_p_p1;
    @BindView(R.id.set_xet_p_p2)
    XEditText set_xet_p_p2;
    @BindView(R.id.set_xet_u)
    XEditText set_xet_u;
    @BindView(R.id.set_xet_λ_p1)
    XEditText set_xet_λ_p1;
    @BindView(R.id.set_xet_λ_p2)
    XEditText set_xet_λ_p2;

    /**
     * Time of the last accepted save, in TimeUtils.getTimeFormatLong units; starting at 0 lets the
     * first save through.
     */
    private long saveTime = 0;

    @Override
    protected void initInject() {
        // Injects this activity's dependencies through the activity component, before the
        // presenter is used.
        ComponentUtil.getActivityComponent(this).inject(this);
    }


    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_calibration;
    }

    @Override
    protected void initToolbarWight() {
        // The status bar colour is set first, then the toolbar; initWight comes last because it
        // needs the bound views and DeviceConstant.device.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the modifyname_save item handled in initToolbar.
        getMenuInflater().inflate(R.menu.setting_calibration, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries the device every time the screen returns to the front, so the fields reflect
        // the device's current values.
        onGizDeviceControlled();
    }

    private void initToolbar() {
        // mBack is forced true here, so the else branch that clears the navigation icon is not
        // taken by this call.
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_calibration_function);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this,R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this,R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.modifyname_save) {
                        // Saves closer than 5*1000 units to the last accepted one only get a
                        // toast. For example, with saveTime 10000, a click at 14000 is refused and
                        // one at 15001 runs save. saveTime is updated whenever save runs, even if
                        // isSave then rejects the input.
                        long time = TimeUtils.getTimeFormatLong();
                        if(saveTime+5*1000>time){
                            ToastUtils.showToast(R.string.toast_calibration_continuous);
                        }else{
                            save();
                            saveTime = time;
                        }
                    }
                    return false;
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {
        set_xet_u.addTextChangedListener(new MyWatcher(3, 1, "U"));
        set_xet_i_p1.addTextChangedListener(new MyWatcher(2, 3, "I"));
        set_xet_p_p1.addTextChangedListener(new MyWatcher(4, 1, "P"));
        set_xet_λ_p1.addTextChangedListener(new MyWatcher(1, 2, "λ"));
        set_xet_Q_p1.addTextChangedListener(new MyWatcher(4, 1, "Q"));
        set_xet_E_p1.addTextChangedListener(new MyWatcher(2, 3, "E"));

        set_xet_i_p2.addTextChangedListener(new MyWatcher(2, 3, "I"));
        set_xet_p_p2.addTextChangedListener(new MyWatcher(4, 1, "P"));
        set_xet_λ_p2.addTextChangedListener(new MyWatcher(1, 2, "λ"));
        set_xet_Q_p2.addTextChangedListener(new MyWatcher(4, 1, "Q"));
        set_xet_E_p2.addTextChangedListener(new MyWatcher(2, 3, "E"));

        // Every flag view opens the same dialog and is redrawn by showInteger.
        initClick(set_cb_u);
        initClick(set_cb_i_p1);
        initClick(set_cb_p_p1);
        initClick(set_cb_λ_p1);
        initClick(set_cb_Q_p1);
        initClick(set_cb_E_p1);
        initClick(set_cb_i_p2);
        initClick(set_cb_p_p2);
        initClick(set_cb_λ_p2);
        initClick(set_cb_Q_p2);
        initClick(set_cb_E_p2);

        // For this product key both sets are shown. Otherwise the p2 rows are hidden, though save
        // still reads their views.
        if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
            visible(set_double_lin);
        } else {
            gone(set_double_lin);
        }

    }

    private void initClick(TextView set_cb) {
        // throttleFirst keeps only the first click in each 500 ms window, and bindToLifecycle ties
        // the subscription to this activity's lifecycle.
        RxView.clicks(set_cb).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                // The dialog opens with the current tag as its starting type. On confirm, the
                // chosen type becomes the new tag and showInteger redraws the view.
                DialogLoding.CalibrationDialog(mContext, "", (Integer) set_cb.getTag(), new CalibrationDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(int type) {
                        set_cb.setTag(type);
                        showInteger(set_cb);
                    }
                });
            }
        });
    }

    /**
     * @param u      电压
     * @param i_P1   i
     * @param p_P1   功率
     * @param pf_P1  功率因数
     * @param q_P1   无功功率
     * @param e_P1   电能
     * @param i_P2
     * @param p_P2
     * @param pf_P2
     * @param q_P2
     * @param e_P2
     * @param utype
     * @param i_P1type
     * @param p_P1type
     * @param pf_P1type
     * @param q_P1type
     * @param e_P1type
     * @param i_P2type
     * @param p_P2type
     * @param pf_P2type
     * @param q_P2type
     * @param e_P2type
     */
    @Override
    public void showReceiveData(double u, double i_P1, double p_P1, double pf_P1, double q_P1, double e_P1, double i_P2
            , double p_P2, double pf_P2, double q_P2, double e_P2, int utype, int i_P1type, int p_P1type, int pf_P1type, int q_P1type, int e_P1type
            , int i_P2type, int p_P2type, int pf_P2type, int q_P2type, int e_P2type) {
        // Readings arrive as scaled integers, and dividing by the same factors decimaSize
        // multiplies by gives display units. For example, u 2305 becomes "230.5" and i_P1 1234
        // becomes "1.234". Locale.US keeps '.' as the separator, which MyWatcher searches for and
        // Double.parseDouble needs. Each setText also runs that field's MyWatcher.
        DialogLoding.cancel();
        set_xet_u.setText(String.format(Locale.US, "%.1f", u / 10.0));
        set_xet_i_p1.setText(String.format(Locale.US, "%.3f", i_P1 / 1000.0));
        set_xet_p_p1.setText(String.format(Locale.US, "%.1f", p_P1 / 10.0));
        set_xet_λ_p1.setText(String.format(Locale.US, "%.2f", pf_P1 / 100.0));
        set_xet_Q_p1.setText(String.format(Locale.US, "%.1f", q_P1 / 10.0));
        set_xet_E_p1.setText(String.format(Locale.US, "%.3f", e_P1 / 1000.0));

        set_xet_i_p2.setText(String.format(Locale.US, "%.3f", i_P2 / 1000.0));
        set_xet_p_p2.setText(String.format(Locale.US, "%.1f", p_P2 / 10.0));
        set_xet_λ_p2.setText(String.format(Locale.US, "%.2f", pf_P2 / 100.0));
        set_xet_Q_p2.setText(String.format(Locale.US, "%.1f", q_P2 / 10.0));
        set_xet_E_p2.setText(String.format(Locale.US, "%.3f", e_P2 / 1000.0));

        // Hints show the ModuleConstant reference values, except the E hints, which repeat the
        // received energy readings.
        set_edit_u.setHint(String.format("%.1f", ModuleConstant.U_value));
        set_edit_i_p1.setHint(String.format("%.3f", ModuleConstant.I_value_P1));
        set_edit_p_p1.setHint(String.format("%.1f", ModuleConstant.P_value_P1));
        set_edit_λ_p1.setHint(String.format("%.2f", ModuleConstant.PF_value_P1));
        set_edit_Q_p1.setHint(String.format("%.1f", ModuleConstant.Q_value_P1));
        set_edit_E_p1.setHint(String.format("%.3f", e_P1 / 1000.0));

        set_edit_i_p2.setHint(String.format("%.3f", ModuleConstant.I_value_P2));
        set_edit_p_p2.setHint(String.format("%.1f", ModuleConstant.P_value_P2));
        set_edit_λ_p2.setHint(String.format("%.2f", ModuleConstant.PF_value_P2));
        set_edit_Q_p2.setHint(String.format("%.1f", ModuleConstant.Q_value_P2));
        set_edit_E_p2.setHint(String.format("%.3f", e_P2 / 1000.0));

        // Tags must be set before showInteger, which reads and casts them.
        set_cb_u.setTag(utype);
        set_cb_i_p1.setTag(i_P1type);
        set_cb_p_p1.setTag(p_P1type);
        set_cb_λ_p1.setTag(pf_P1type);
        set_cb_Q_p1.setTag(q_P1type);
        set_cb_E_p1.setTag(e_P1type);

        set_cb_i_p2.setTag(i_P2type);
        set_cb_p_p2.setTag(p_P2type);
        set_cb_λ_p2.setTag(pf_P2type);
        set_cb_Q_p2.setTag(q_P2type);
        set_cb_E_p2.setTag(e_P2type);

        showInteger(set_cb_u);
        showInteger(set_cb_i_p1);
        showInteger(set_cb_p_p1);
        showInteger(set_cb_λ_p1);
        showInteger(set_cb_Q_p1);
        showInteger(set_cb_E_p1);

        showInteger(set_cb_i_p2);
        showInteger(set_cb_p_p2);
        showInteger(set_cb_λ_p2);
        showInteger(set_cb_Q_p2);
        showInteger(set_cb_E_p2);
    }

    /**
     * Handles a shorter reply carrying only U, I, P and E of the first set, so only those four
     * fields and flags are filled. All other flags are reset to 0 so that save can still read
     * every tag. Only the four received flags are redrawn.
     */
    @Override
    public void showReceiveBinary(double u, double i_P1, double p_P1, double e_P1, int utype, int i_P1type, int p_P1type, int e_P1type) {
        DialogLoding.cancel();
        set_xet_u.setText(String.format(Locale.US, "%.1f", u / 10.0));
        set_xet_i_p1.setText(String.format(Locale.US, "%.3f", i_P1 / 1000.0));
        set_xet_p_p1.setText(String.format(Locale.US, "%.1f", p_P1 / 10.0));
        set_xet_E_p1.setText(String.format(Locale.US, "%.3f", e_P1 / 1000.0));

        set_edit_u.setHint(String.format("%.1f", ModuleConstant.U_value));
        set_edit_i_p1.setHint(String.format("%.3f", ModuleConstant.I_value_P1));
        set_edit_p_p1.setHint(String.format("%.1f", ModuleConstant.P_value_P1));
        set_edit_λ_p1.setHint(String.format("%.2f", ModuleConstant.PF_value_P1));
        set_edit_Q_p1.setHint(String.format("%.1f", ModuleConstant.Q_value_P1));
        set_edit_E_p1.setHint(String.format("%.3f", e_P1 / 1000.0));

        set_edit_i_p2.setHint(String.format("%.3f", ModuleConstant.I_value_P2));
        set_edit_p_p2.setHint(String.format("%.1f", ModuleConstant.P_value_P2));
        set_edit_λ_p2.setHint(String.format("%.2f", ModuleConstant.PF_value_P2));
        set_edit_Q_p2.setHint(String.format("%.1f", ModuleConstant.Q_value_P2));

        set_cb_u.setTag(utype);
        set_cb_i_p1.setTag(i_P1type);
        set_cb_p_p1.setTag(p_P1type);
        set_cb_λ_p1.setTag(0);
        set_cb_Q_p1.setTag(0);
        set_cb_E_p1.setTag(e_P1type);

        set_cb_i_p2.setTag(0);
        set_cb_p_p2.setTag(0);
        set_cb_λ_p2.setTag(0);
        set_cb_Q_p2.setTag(0);
        set_cb_E_p2.setTag(0);

        showInteger(set_cb_u);
        showInteger(set_cb_i_p1);
        showInteger(set_cb_p_p1);
        showInteger(set_cb_E_p1);
    }

    @Override
    public void showError(int error) {
        // Dismisses whichever loading dialog is open and shows the error text that ErrorConstant
        // maps for this code.
        super.showError(error);
        DialogLoding.cancel();
        ToastUtils.showToast(ErrorConstant.toastError(error, mContext));
    }

    /**
     * 设置信息
     *
     * @param textView
     * @tag==0是修正标志复位状态
     * @tag==1是修正标志已接受状态
     * @tag==2是修正标志已拒绝状态
     */
    private void showInteger(TextView textView) {
        // Tag 0 draws the reset style and 1 the accepted style. A 2 is rewritten to 20 and falls
        // through into case 20, so both draw the refused style and the tag stays 20 afterwards.
        // save then encodes 20 for that flag. Any other value leaves the view unchanged.
        int type = (int) textView.getTag();
        switch (type) {
            case 0:
                textView.setText(R.string.set_calibration_false);
                textView.setBackgroundResource(R.drawable.share_calibra_selector);
                textView.setTextColor(ResourceUtil.getColor(mContext,R.color.cyht_main_color));
                break;
            case 1:
                textView.setText(R.string.set_calibration_true);
                textView.setBackgroundResource(R.drawable.share_accept_selector);
                textView.setTextColor(ResourceUtil.getColor(mContext,R.color.green_font_color));
                break;
            case 2:
                textView.setTag(20);
            case 20:
                textView.setText(R.string.set_calibration_clear);
                textView.setBackgroundResource(R.drawable.share_refuse_selector);
                textView.setTextColor(ResourceUtil.getColor(mContext,R.color.red_font_color));
                break;
        }
    }

    /**
     * 保存数据
     */
    private void save() {
        // Reads the trimmed text of all eleven value fields, including the p2 ones when they are
        // hidden.
        String u = set_xet_u.getText().toString().trim();
        String i_P1 = set_xet_i_p1.getText().toString().trim();
        String p_P1 = set_xet_p_p1.getText().toString().trim();
        String pf_P1 = set_xet_λ_p1.getText().toString().trim();
        String q_P1 = set_xet_Q_p1.getText().toString().trim();
        String e_P1 = set_xet_E_p1.getText().toString().trim();

        String i_P2 = set_xet_i_p2.getText().toString().trim();
        String p_P2 = set_xet_p_p2.getText().toString().trim();
        String pf_P2 = set_xet_λ_p2.getText().toString().trim();
        String q_P2 = set_xet_Q_p2.getText().toString().trim();
        String e_P2 = set_xet_E_p2.getText().toString().trim();

        // A null U tag means no reading has filled the tags yet. isSave is then called only for
        // its empty-field toasts, and nothing is sent.
        if (set_cb_u.getTag() == null) {
            isSave(u, i_P1, p_P1, pf_P1, q_P1, e_P1, i_P2, p_P2, pf_P2, q_P2, e_P2);
            return;
        }
        // Every tag is unboxed here; showReceiveData and showReceiveBinary both set all eleven, so
        // after either has run none is null.
        int utype = (int) set_cb_u.getTag();
        int i_P1type = (int) set_cb_i_p1.getTag();
        int p_P1type = (int) set_cb_p_p1.getTag();
        int pf_P1type = (int) set_cb_λ_p1.getTag();
        int q_P1type = (int) set_cb_Q_p1.getTag();
        int e_P1type = (int) set_cb_E_p1.getTag();

        int i_P2type = (int) set_cb_i_p2.getTag();
        int p_P2type = (int) set_cb_p_p2.getTag();
        int pf_P2type = (int) set_cb_λ_p2.getTag();
        int q_P2type = (int) set_cb_Q_p2.getTag();
        int e_P2type = (int) set_cb_E_p2.getTag();

        if (isSave(u, i_P1, p_P1, pf_P1, q_P1, e_P1, i_P2, p_P2, pf_P2, q_P2, e_P2)) {
            byte[] buffer;
            // The frame layout depends on the product key. This key sends eleven 16-bit value
            // fields and then eleven 8-bit flags. At those widths that is 176 + 88 = 264 bits, or
            // 33 bytes.
            if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                buffer = HexStrUtils
                        .binaryStr2Bytes(decimaSize(u, "10") + decimaSize(i_P1, "1000") + decimaSize(p_P1, "10") + decimaSize(pf_P1, "100") + decimaSize(q_P1, "10") + decimaSize(e_P1, "1000")
                                + decimaSize(i_P2, "1000") + decimaSize(p_P2, "10") + decimaSize(pf_P2, "100") + decimaSize(q_P2, "10") + decimaSize(e_P2, "1000")
                                + decimaCb(utype) + decimaCb(i_P1type) + decimaCb(p_P1type) + decimaCb(pf_P1type) + decimaCb(q_P1type) + decimaCb(e_P1type) + decimaCb(i_P2type) + decimaCb(p_P2type) + decimaCb(pf_P2type) + decimaCb(q_P2type) + decimaCb(e_P2type));
            } else if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")) {
                // These two keys send an 8-bit field holding 12, then U, I1, P1 and E1 at 16 bits
                // each, then their four flags at 8 bits: 8 + 64 + 32 = 104 bits, or 13 bytes. λ
                // and Q are not sent.
                buffer = HexStrUtils
                        .binaryStr2Bytes(TextUtils.decimaSize(8, Integer.toBinaryString(12)) + decimaSize(u, "10") + decimaSize(i_P1, "1000") + decimaSize(p_P1, "10") + decimaSize(e_P1, "1000")
                                + decimaCb(utype) + decimaCb(i_P1type) + decimaCb(p_P1type) + decimaCb(e_P1type));
            }else{
                // Any other key sends the six first-set values and their six flags: 96 + 48 = 144
                // bits, or 18 bytes.
                buffer = HexStrUtils
                        .binaryStr2Bytes(decimaSize(u, "10") + decimaSize(i_P1, "1000") + decimaSize(p_P1, "10") + decimaSize(pf_P1, "100") + decimaSize(q_P1, "10") + decimaSize(e_P1, "1000")
                                + decimaCb(utype) + decimaCb(i_P1type) + decimaCb(p_P1type) + decimaCb(pf_P1type) + decimaCb(q_P1type) + decimaCb(e_P1type));
            }
            // The command name depends on the key as well. Of the two keys that get the
            // 12-prefixed frame, only one is sent as "binary"; the other falls to
            // "calibrationfactor". Nothing is sent when mPresenter is null.
            if (mPresenter != null) {
                if(DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe")) {
                    mPresenter.sendCommand("CalibrationFactor", buffer, DeviceConstant.device);
                }else if(DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")){
                    mPresenter.sendCommand("binary", buffer, DeviceConstant.device);
                }else{
                    mPresenter.sendCommand("calibrationfactor", buffer, DeviceConstant.device);
                }
            }
        }
    }

    /**
     * Renders a flag tag as binary at a requested width of 8. For example, 1 gives "1" and 20
     * gives "10100" before widening.
     */
    private String decimaCb(int value) {
        return TextUtils.decimaSize(8, Integer.toBinaryString(value));
    }

    /**
     * Scales a decimal string to an integer with BigDecimalUtils.multiply and renders it as binary
     * at a requested width of 16. For example, "1.234" × "1000" gives 1234, which is
     * "10011010010". MyWatcher's limits keep I, P, Q and E at or below 65535 (65.535 × 1000,
     * 6553.5 × 10) and U at 9999.
     */
    private String decimaSize(String value, String size) {
        return TextUtils.decimaSize(16, Integer.toBinaryString(BigDecimalUtils.multiply(value, size)));
    }

    /**
     * Only U, I1, P1 and E1 are required for the first set; λ and Q may be empty. The first
     * missing one gets a toast naming it. For the double-set key, I2, P2 and E2 are checked
     * afterwards and can turn a true result false, so two toasts can appear when both sets have a
     * gap.
     */
    private boolean isSave(String u, String i_P1, String p_P1, String pf_P1, String q_P1, String e_P1, String i_P2, String p_P2, String pf_P2, String q_P2, String e_P2) {
        boolean isSave = false;
        if (TextUtils.isEmpty(u)) {
            ToastUtils.showToast(getText(R.string.set_calibration_u) + "不能为空！");
            isSave = false;
        } else if (TextUtils.isEmpty(i_P1)) {
            ToastUtils.showToast(getText(R.string.set_calibration_i_p1) + "不能为空！");
            isSave = false;
        } else if (TextUtils.isEmpty(p_P1)) {
            ToastUtils.showToast(getText(R.string.set_calibration_p_p1) + "不能为空！");
            isSave = false;
        } else if (TextUtils.isEmpty(e_P1)) {
            ToastUtils.showToast(getText(R.string.set_calibration_E_p1) + "不能为空！");
            isSave = false;
        } else {
            isSave = true;
        }
        if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
            if (TextUtils.isEmpty(i_P2)) {
                ToastUtils.showToast(getText(R.string.set_calibration_i_p2) + "不能为空！");
                isSave = false;
            } else if (TextUtils.isEmpty(p_P2)) {
                ToastUtils.showToast(getText(R.string.set_calibration_p_p2) + "不能为空！");
                isSave = false;
            } else if (TextUtils.isEmpty(e_P2)) {
                ToastUtils.showToast(getText(R.string.set_calibration_E_p2) + "不能为空！");
                isSave = false;
            }
        }
        return isSave;
    }

    public void onGizDeviceControlled() {
        // With no bound device there is nothing to read or calibrate, so the screen closes.
        if (mPresenter.getDevice() == null) {
            tofinish();
            return;
        }
        // The connecting dialog stays up until getStatusOfDevice calls back through one of the two
        // methods below.
        DialogLoding.showConnetLoading(mContext, getText(R.string.connect_device) + "");
        LogUtils.e("DialogLoding", "正在连接设备");
        mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
            @Override
            public void onClick() {
                // This callback dismisses the connecting dialog and closes the screen.
                DialogLoding.cancelConnet();
                LogUtils.e("DialogLoding", "连接设备完成");
                tofinish();
            }

            @Override
            public void onSuccess() {
                // On success, the connect dialog is swapped for a plain loading dialog, which the
                // show* callbacks and showError dismiss. Data is then requested by a one-byte
                // command for one key, or through the presenter otherwise.
                DialogLoding.cancelConnet();
                DialogLoding.showRxDialogShapeLoading(mContext);
                if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")) {
                    sendBinaryCommand();
                } else {
                    mPresenter.processReceiveData();
                }
            }
        });
    }

    private void sendBinaryCommand() {
        // The read request is a single byte with value 11, sent as "binary"; the save frame for
        // that key starts with 12 instead.
        byte[] jsonString = new byte[1];
        jsonString[0] = (byte) 11;
        if (mPresenter != null) {
            mPresenter.sendCommand("binary", jsonString, DeviceConstant.device);
        }
    }

    private void tofinish() {
        // Closes this screen through RxActivityTool rather than calling finish directly.
        RxActivityTool.finishActivity(SetCalibrationActivity.this);
    }

    /**
     * Keeps a value field holding a number in range, with at most beforeDot integer digits and
     * afterDot decimals; -1 disables a limit. Each edit to the Editable fires afterTextChanged
     * again, so judge makes at most one change and returns, and the next call carries on until the
     * text is stable.
     */
    public class MyWatcher implements TextWatcher {
        private int beforeDot;
        private int afterDot;
        private String type;

        public MyWatcher(int beforeDot, int afterDot, String type) {
            this.beforeDot = beforeDot;
            this.afterDot = afterDot;
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            judge(editable);
        }

        private void judge(Editable editable) {

            String textContent = editable.toString();
            // Text that TextUtils.isDouble rejects is replaced by "0" in the else branch below.
            if (TextUtils.isDouble(textContent)) {
                int index = textContent.indexOf(".");
                if (!TextUtils.isEmpty(textContent)) {
                    double value = Double.parseDouble(textContent);
                    // Out-of-range values are replaced by "0" with a toast rather than trimmed.
                    // For I, P, Q and E the limit is the largest value that still scales to 65535,
                    // since 6553.6 × 10 = 65536 would not. λ stops at 1 and U at 999.9.
                    if (type.equals("U") && value > 999.9) {
                        editable.clear();
                        editable.append("0");
                        ToastUtils.showToast(R.string.set_calibration_function_max_u);
                        return;
                    }
                    if (type.equals("I") && value > 65.535) {
                        editable.clear();
                        editable.append("0");
                        ToastUtils.showToast(R.string.set_calibration_function_max_i);
                        return;
                    }
                    if (type.equals("P") && value > 6553.5) {
                        editable.clear();
                        editable.append("0");
                        ToastUtils.showToast(R.string.set_calibration_function_max_p);
                        return;
                    }
                    if (type.equals("λ") && value > 1) {
                        editable.clear();
                        editable.append("0");
                        ToastUtils.showToast(R.string.set_calibration_function_max_λ);
                        return;
                    }
                    if (type.equals("Q") && value > 6553.5) {
                        editable.clear();
                        editable.append("0");
                        ToastUtils.showToast(R.string.set_calibration_function_max_Q);
                        return;
                    }
                    if (type.equals("E") && value > 65.535) {
                        editable.clear();
                        editable.append("0");
                        ToastUtils.showToast(R.string.set_calibration_function_max_E);
                        return;
                    }
                }
                // A leading dot gets a zero in front, e.g. ".5" becomes "0.5".
                if (index == 0) {
                    editable.insert(0, "0");
                    return;
                }
                // Collapses "00" to "0".
                if (textContent.equals("00")) {
                    editable.delete(1, 2);
                    return;
                }
                // Drops a zero in front of further integer digits, e.g. "05" becomes "5" and
                // "012.3" becomes "12.3". "0.5" is kept because its dot is at index 1.
                if (textContent.startsWith("0") && textContent.length() > 1 && (index == -1 || index > 1)) {
                    editable.delete(0, 1);
                    return;
                }
                // 如果没有小数点
                if (index < 0 && beforeDot == -1) {
                    return;
                }
                // Without a dot, an integer longer than beforeDot digits loses the character at
                // index beforeDot. For example, with beforeDot 4, "12345" would lose its "5" if it
                // had passed the range check.
                if (index < 0 && beforeDot != -1) {
                    int i = textContent.length();
                    if (i > beforeDot) {
                        editable.delete(beforeDot, beforeDot + 1);
                    }
                    return;
                }
                // 判断小数点后面的字符串长度
                if (textContent.length() - index - 1 > afterDot && afterDot != -1) {
                    editable.delete(index + afterDot + 1, index + afterDot + 2);
                }
            } else {
                // Resetting to "0" triggers one more pass, which leaves "0" unchanged.
                editable.clear();
                editable.append("0");
            }
        }
    }
}
