/*
 * Edits 22 calibration values, each held in an XEditText that sits beside a hint EditText and a
 * status TextView, and that status view's Integer tag holds a state drawn by showInteger. On every
 * resume the presenter's device is checked and its status requested. On success the presenter is
 * asked to process received data, and the contract callback showReceiveData then scales the raw
 * numbers into the fields, fills the hints from ModuleConstant and sets the status tags. The
 * toolbar save item, throttled through saveTime, checks the A and t fields in isSave and sends
 * them through the presenter, with B and C taking A's text and state. updateUI builds one row per
 * record stored as a JSON array under the preference key calibration_three, plus one row for a new
 * record. Its buttons copy a record into the fields or write the fields back into the array, while
 * every field runs a MyWatcher and tagsReady holds back both save paths until each status view has
 * a tag.
 */
package com.calderio.zhzn.module.set;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.edittext.XEditText;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetCalibrationTContract;
import com.calderio.zhzn.mvp.presenter.SetCalibrationTPresenter;
import com.calderio.zhzn.util.dialog.CalibrationDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side of SetCalibrationTContract: the injected presenter reaches the device, and
 * this class only fills and reads widgets. The chosen states live only in the status views' tags,
 * and the values live only in the field text, so both save paths read everything back from the
 * views at the moment of saving.
 */
public class SetCalibrationTActivity extends BaseToolbarActivity<SetCalibrationTPresenter> implements SetCalibrationTContract.SetCalibrationView {

    /**
     * Editable value fields, one for each key used in the stored records and in the presenter
     * call. initWight gives each one its own MyWatcher, so any text written here, including
     * setText from code, is checked against that field's digit and maximum limits.
     */
    @BindView(R.id.set_xet_u_A)
    XEditText set_xet_u_A;
    @BindView(R.id.set_xet_u_B)
    XEditText set_xet_u_B;
    @BindView(R.id.set_xet_u_C)
    XEditText set_xet_u_C;
    @BindView(R.id.set_xet_i_A)
    XEditText set_xet_i_A;
    @BindView(R.id.set_xet_i_B)
    XEditText set_xet_i_B;
    @BindView(R.id.set_xet_i_C)
    XEditText set_xet_i_C;
    @BindView(R.id.set_xet_p_A)
    XEditText set_xet_p_A;
    @BindView(R.id.set_xet_p_B)
    XEditText set_xet_p_B;
    @BindView(R.id.set_xet_p_C)
    XEditText set_xet_p_C;
    @BindView(R.id.set_xet_p_t)
    XEditText set_xet_p_t;
    @BindView(R.id.set_xet_pt_A)
    XEditText set_xet_pt_A;
    @BindView(R.id.set_xet_pt_B)
    XEditText set_xet_pt_B;
    @BindView(R.id.set_xet_pt_C)
    XEditText set_xet_pt_C;
    @BindView(R.id.set_xet_pt_t)
    XEditText set_xet_pt_t;
    @BindView(R.id.set_xet_λ_A)
    XEditText set_xet_λ_A;
    @BindView(R.id.set_xet_λ_B)
    XEditText set_xet_λ_B;
    @BindView(R.id.set_xet_λ_C)
    XEditText set_xet_λ_C;
    @BindView(R.id.set_xet_λ_t)
    XEditText set_xet_λ_t;
    @BindView(R.id.set_xet_E_A)
    XEditText set_xet_E_A;
    @BindView(R.id.set_xet_E_B)
    XEditText set_xet_E_B;
    @BindView(R.id.set_xet_E_C)
    XEditText set_xet_E_C;
    @BindView(R.id.set_xet_E_t)
    XEditText set_xet_E_t;

    /**
     * Companion fields whose hints showReceiveData fills from ModuleConstant, using the same
     * decimal count as the matching value field; this class only sets their hints and never reads
     * their text.
     */
    @BindView(R.id.set_edit_u_A)
    EditText set_edit_u_A;
    @BindView(R.id.set_edit_u_B)
    EditText set_edit_u_B;
    @BindView(R.id.set_edit_u_C)
    EditText set_edit_u_C;
    @BindView(R.id.set_edit_i_A)
    EditText set_edit_i_A;
    @BindView(R.id.set_edit_i_B)
    EditText set_edit_i_B;
    @BindView(R.id.set_edit_i_C)
    EditText set_edit_i_C;
    @BindView(R.id.set_edit_p_A)
    EditText set_edit_p_A;
    @BindView(R.id.set_edit_p_B)
    EditText set_edit_p_B;
    @BindView(R.id.set_edit_p_C)
    EditText set_edit_p_C;
    @BindView(R.id.set_edit_p_t)
    EditText set_edit_p_t;
    @BindView(R.id.set_edit_pt_A)
    EditText set_edit_pt_A;
    @BindView(R.id.set_edit_pt_B)
    EditText set_edit_pt_B;
    @BindView(R.id.set_edit_pt_C)
    EditText set_edit_pt_C;
    @BindView(R.id.set_edit_pt_t)
    EditText set_edit_pt_t;
    @BindView(R.id.set_edit_λ_A)
    EditText set_edit_λ_A;
    @BindView(R.id.set_edit_λ_B)
    EditText set_edit_λ_B;
    @BindView(R.id.set_edit_λ_C)
    EditText set_edit_λ_C;
    @BindView(R.id.set_edit_λ_t)
    EditText set_edit_λ_t;
    @BindView(R.id.set_edit_E_A)
    EditText set_edit_E_A;
    @BindView(R.id.set_edit_E_B)
    EditText set_edit_E_B;
    @BindView(R.id.set_edit_E_C)
    EditText set_edit_E_C;
    @BindView(R.id.set_edit_E_t)
    EditText set_edit_E_t;

    /**
     * Status views. The Integer view tag holds the state that showInteger draws (0, 1, 2 or 20).
     * It stays null until showReceiveData, a stored record or the state dialog sets it, and
     * tagsReady blocks both save paths while any tag is null.
     */
    @BindView(R.id.set_cb_u_A)
    TextView set_cb_u_A;
    @BindView(R.id.set_cb_u_B)
    TextView set_cb_u_B;
    @BindView(R.id.set_cb_u_C)
    TextView set_cb_u_C;

    @BindView(R.id.set_cb_i_A)
    TextView set_cb_i_A;
    @BindView(R.id.set_cb_i_B)
    TextView set_cb_i_B;
    @BindView(R.id.set_cb_i_C)
    TextView set_cb_i_C;
    @BindView(R.id.set_cb_p_A)
    TextView set_cb_p_A;
    @BindView(R.id.set_cb_p_B)
    TextView set_cb_p_B;
    @BindView(R.id.set_cb_p_C)
    TextView set_cb_p_C;
    @BindView(R.id.set_cb_p_t)
    TextView set_cb_p_t;
    @BindView(R.id.set_cb_pt_A)
    TextView set_cb_pt_A;
    @BindView(R.id.set_cb_pt_B)
    TextView set_cb_pt_B;
    @BindView(R.id.set_cb_pt_C)
    TextView set_cb_pt_C;
    @BindView(R.id.set_cb_pt_t)
    TextView set_cb_pt_t;
    @BindView(R.id.set_cb_λ_A)
    TextView set_cb_λ_A;
    @BindView(R.id.set_cb_λ_B)
    TextView set_cb_λ_B;
    @BindView(R.id.set_cb_λ_C)
    TextView set_cb_λ_C;
    @BindView(R.id.set_cb_λ_t)
    TextView set_cb_λ_t;
    @BindView(R.id.set_cb_E_A)
    TextView set_cb_E_A;
    @BindView(R.id.set_cb_E_B)
    TextView set_cb_E_B;
    @BindView(R.id.set_cb_E_C)
    TextView set_cb_E_C;
    @BindView(R.id.set_cb_E_t)
    TextView set_cb_E_t;
    /**
     * Container that updateUI fills with one inflated row per stored record, followed by the
     * new-record row.
     */
    @BindView(R.id.ll_other)
    LinearLayout ll_other;

    /**
     * Clock value from TimeUtils.getTimeFormatLong at the last toolbar press that reached save();
     * starting at 0 lets the first press through once the clock value is at least 5000.
     */
    private long saveTime = 0;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public int getLayoutToolbarId() {
        // This layout must hold every view bound above, including ll_other, which receives the
        // record rows.
        return R.layout.activity_set_calibration_tree;
    }

    @Override
    protected void initToolbarWight() {
        // The status bar takes the same main colour that initToolbar gives the toolbar background.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));

        // initWight attaches the watchers that check every value later written into the fields,
        // and updateUI adds the record rows to ll_other; device data itself is requested from
        // onResume.
        initToolbar();
        initWight();
        updateUI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the modifyname_save item that the toolbar listener in initToolbar handles;
        // returning true keeps the menu displayed.
        getMenuInflater().inflate(R.menu.setting_calibration, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new device check and connection dialog, so coming back to this
        // screen requests the device status again.
        onGizDeviceControlled();
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        //返回
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_calibration_function);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this,R.color.cyht_main_color));

        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            // Only the modifyname_save item is acted on; any other item passes through the switch
            // untouched.
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.modifyname_save:
                            // A press within 5000 of the last accepted one only shows a toast and
                            // leaves saveTime unchanged. Example: if a press was accepted at
                            // 100000, a press at 103000 is rejected because 105000 > 103000, while
                            // a press at 105000 runs save().
                            long time = TimeUtils.getTimeFormatLong();
                            if (saveTime+5000>time){
                                ToastUtils.showToast(R.string.toast_calibration_continuous);
                            }else{
                                save();
                                // saveTime is updated even when save() returns early because of a
                                // missing tag or an empty field, so a rejected attempt still
                                // starts a new 5000 wait.
                                saveTime = time;
                            }

                            break;
                    }
                    // The listener returns false for every item, including the save it has just
                    // handled.
                    return false;
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }


    /**
     * 初始化控件
     */
    private void initWight() {

        // MyWatcher takes digits allowed before the dot, digits after it, and a type string that
        // picks the maximum in judge: U 3/1 up to 999.9, I 2/3 up to 65.535, P and Pt 4/1 up to
        // 6553.5, λ 1/2 up to 1, E 2/3 up to 65.535. The decimal counts match the formats used
        // when values are shown, and every field gets its own watcher instance.
        set_xet_u_A.addTextChangedListener(new MyWatcher(3, 1, "U", set_xet_u_A));
        set_xet_u_B.addTextChangedListener(new MyWatcher(3, 1, "U", set_xet_u_B));
        set_xet_u_C.addTextChangedListener(new MyWatcher(3, 1, "U", set_xet_u_C));

        set_xet_i_A.addTextChangedListener(new MyWatcher(2, 3, "I", set_xet_i_A));
        set_xet_i_B.addTextChangedListener(new MyWatcher(2, 3, "I", set_xet_i_B));
        set_xet_i_C.addTextChangedListener(new MyWatcher(2, 3, "I", set_xet_i_C));

        set_xet_p_A.addTextChangedListener(new MyWatcher(4, 1, "P", set_xet_p_A));
        set_xet_p_B.addTextChangedListener(new MyWatcher(4, 1, "P", set_xet_p_B));
        set_xet_p_C.addTextChangedListener(new MyWatcher(4, 1, "P", set_xet_p_C));
        set_xet_p_t.addTextChangedListener(new MyWatcher(4, 1, "P", set_xet_p_t));

        set_xet_pt_A.addTextChangedListener(new MyWatcher(4, 1, "Pt", set_xet_pt_A));
        set_xet_pt_B.addTextChangedListener(new MyWatcher(4, 1, "Pt", set_xet_pt_B));
        set_xet_pt_C.addTextChangedListener(new MyWatcher(4, 1, "Pt", set_xet_pt_C));
        set_xet_pt_t.addTextChangedListener(new MyWatcher(4, 1, "Pt", set_xet_pt_t));

        set_xet_λ_A.addTextChangedListener(new MyWatcher(1, 2, "λ", set_xet_λ_A));
        set_xet_λ_B.addTextChangedListener(new MyWatcher(1, 2, "λ", set_xet_λ_B));
        set_xet_λ_C.addTextChangedListener(new MyWatcher(1, 2, "λ", set_xet_λ_C));
        set_xet_λ_t.addTextChangedListener(new MyWatcher(1, 2, "λ", set_xet_λ_t));

        set_xet_E_A.addTextChangedListener(new MyWatcher(2, 3, "E", set_xet_E_A));
        set_xet_E_B.addTextChangedListener(new MyWatcher(2, 3, "E", set_xet_E_B));
        set_xet_E_C.addTextChangedListener(new MyWatcher(2, 3, "E", set_xet_E_C));
        set_xet_E_t.addTextChangedListener(new MyWatcher(2, 3, "E", set_xet_E_t));

        // Each of the 22 status views gets the same throttled handler that opens the state dialog.
        initClick(set_cb_u_A);
        initClick(set_cb_u_B);
        initClick(set_cb_u_C);

        initClick(set_cb_i_A);
        initClick(set_cb_i_B);
        initClick(set_cb_i_C);
        initClick(set_cb_p_A);
        initClick(set_cb_p_B);
        initClick(set_cb_p_C);
        initClick(set_cb_p_t);
        initClick(set_cb_pt_A);
        initClick(set_cb_pt_B);
        initClick(set_cb_pt_C);
        initClick(set_cb_pt_t);
        initClick(set_cb_λ_A);
        initClick(set_cb_λ_B);
        initClick(set_cb_λ_C);
        initClick(set_cb_λ_t);
        initClick(set_cb_E_A);
        initClick(set_cb_E_B);
        initClick(set_cb_E_C);
        initClick(set_cb_E_t);
    }

    private void initClick(final TextView set_cb) {
        // throttleFirst lets the first click through and drops further clicks for 500 ms, so a
        // quick double tap opens one dialog. bindToLifecycle ends the subscription with the
        // activity's lifecycle.
        RxView.clicks(set_cb).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())        //生命周期绑定
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The dialog is given the view's current tag as its starting state; on
                        // confirm it reports the chosen state back through onConfirm.
                        DialogLoding.CalibrationDialog(mContext, "", (Integer) set_cb.getTag(), new CalibrationDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirm(int type) {
                                // The chosen state is stored on the view first, because
                                // showInteger reads it back from the tag.
                                set_cb.setTag(type);
                                showInteger(set_cb);
                            }
                        });
                    }
                });
    }

    private void updateUI() {
        // Stored records are one JSON array string under calibration_three; when nothing is stored
        // the empty default is used.
        String string = SPUtils.getInstance().getString("calibration_three", "");

        JSONArray jsonArray = new JSONArray();
        // size is the row count: stored records plus one row for a new record. Examples: nothing
        // stored, or an empty array, gives 1 row; three records give 4 rows, and the fourth is the
        // new-record row.
        int size = 1;
        if (TextUtils.isNoEmpty(string)) {
            try {
                // If the stored string does not parse, jsonArray keeps the empty array created
                // above and size stays 1. A later save from that single row then appends to the
                // empty array and writes it over the unparsable string.
                jsonArray = new JSONArray(string);
                if (jsonArray.length() > 0) {
                    size = jsonArray.length() + 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < size; i++) {
            // Inflated without a parent and added to ll_other at the end of the loop, so the row
            // root's layout parameters from XML are not applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_calibration_three, null);
            TextView tv_show = view.findViewById(R.id.tv_show);
            Button btn_show = view.findViewById(R.id.btn_show);
            Button btn_save = view.findViewById(R.id.btn_save);
            // Only record rows get a label, numbered from 1 (row 0 shows 1记录); the last row keeps
            // the layout's default text.
            if (i != size - 1) {
                tv_show.setText((i + 1) + "记录");
            }

            // The row index is kept in both button tags and read back on click to pick the
            // matching record.
            btn_show.setTag(i);
            btn_save.setTag(i);

            // Copies for the anonymous listeners. finalSize is fixed when the rows are built, so
            // after the new-record row appends an entry it still counts as the new-record row, and
            // each further press there appends another entry until updateUI runs again.
            final int finalSize = size;
            // Every row shares this one array instance, so a save from any row changes what the
            // other rows' buttons read afterwards.
            final JSONArray finalJsonArray = jsonArray;

            btn_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // The new-record row has no stored entry, so its show button does nothing.
                    if (index != finalSize - 1) {

                        try {
                            // Loads the record at this row's index; each key below is applied on
                            // its own, and a missing key, or a missing type or value inside it,
                            // leaves that field or status view as it is.
                            JSONObject jsonObject = finalJsonArray.getJSONObject(index);
                            int type;
                            double value;
                            if (jsonObject.has("u_A")) {
                                JSONObject u_A = jsonObject.getJSONObject("u_A");
                                if (u_A.has("type")) {
                                    type = u_A.getInt("type");
                                    set_cb_u_A.setTag(type);
                                    showInteger(set_cb_u_A);
                                }
                                if (u_A.has("value")) {
                                    value = u_A.getDouble("value");
                                    // getDouble also accepts the numeric strings that the save
                                    // button stores. The formatted text passes through the field's
                                    // MyWatcher, and this format uses the default locale.
                                    set_xet_u_A.setText(String.format("%.1f", value));
                                }
                            }
                            if (jsonObject.has("u_B")) {
                                JSONObject u_B = jsonObject.getJSONObject("u_B");
                                if (u_B.has("type")) {
                                    type = u_B.getInt("type");
                                    set_cb_u_B.setTag(type);
                                    showInteger(set_cb_u_B);
                                }
                                if (u_B.has("value")) {
                                    value = u_B.getDouble("value");
                                    set_xet_u_B.setText(String.format("%.1f", value));
                                }
                            }
                            if (jsonObject.has("u_C")) {
                                JSONObject u_C = jsonObject.getJSONObject("u_C");
                                if (u_C.has("type")) {
                                    type = u_C.getInt("type");
                                    set_cb_u_C.setTag(type);
                                    showInteger(set_cb_u_C);
                                }
                                if (u_C.has("value")) {
                                    value = u_C.getDouble("value");
                                    set_xet_u_C.setText(String.format("%.1f", value));
                                }
                            }
                            if (jsonObject.has("i_A")) {
                                JSONObject i_A = jsonObject.getJSONObject("i_A");
                                if (i_A.has("type")) {
                                    type = i_A.getInt("type");
                                    set_cb_i_A.setTag(type);
                                    showInteger(set_cb_i_A);
                                }
                                if (i_A.has("value")) {
                                    value = i_A.getDouble("value");
                                    set_xet_i_A.setText(String.format("%.3f", value));
                                }
                            }
                            if (jsonObject.has("i_B")) {
                                JSONObject i_B = jsonObject.getJSONObject("i_B");
                                if (i_B.has("type")) {
                                    type = i_B.getInt("type");
                                    set_cb_i_B.setTag(type);
                                    showInteger(set_cb_i_B);
                                }
                                if (i_B.has("value")) {
                                    value = i_B.getDouble("value");
                                    set_xet_i_B.setText(String.format("%.3f", value));
                                }
                            }
                            if (jsonObject.has("i_C")) {
                                JSONObject i_C = jsonObject.getJSONObject("i_C");
                                if (i_C.has("type")) {
                                    type = i_C.getInt("type");
                                    set_cb_i_C.setTag(type);
                                    showInteger(set_cb_i_C);
                                }
                                if (i_C.has("value")) {
                                    value = i_C.getDouble("value");
                                    set_xet_i_C.setText(String.format("%.3f", value));
                                }
                            }
                            if (jsonObject.has("p_A")) {
                                JSONObject p_A = jsonObject.getJSONObject("p_A");
                                if (p_A.has("type")) {
                                    type = p_A.getInt("type");
                                    set_cb_p_A.setTag(type);
                                    showInteger(set_cb_p_A);
                                }
                                if (p_A.has("value")) {
                                    value = p_A.getDouble("value");
                                    set_xet_p_A.setText(String.format("%.1f", value));
                                }
                            }
                            if (jsonObject.has("p_B")) {
                                JSONObject p_B = jsonObject.getJSONObject("p_B");
                                if (p_B.has("type")) {
                                    type = p_B.getInt("type");
                                    set_cb_p_B.setTag(type);
                                    showInteger(set_cb_p_B);
                                }
                                if (p_B.has("value")) {
                                    value = p_B.getDouble("value");
                                    set_xet_p_B.setText(String.format("%.1f", value));
                                }
                            }
                            if (jsonObject.has("p_C")) {
                                JSONObject p_C = jsonObject.getJSONObject("p_C");
                                if (p_C.has("type")) {
                                    type = p_C.getInt("type");
                                    set_cb_p_C.setTag(type);
                                    showInteger(set_cb_p_C);
                                }
                                if (p_C.has("value")) {
                                    value = p_C.getDouble("value");
                                    set_xet_p_C.setText(String.format("%.1f", value));
                                }
                            }
                            if (jsonObject.has("p_t")) {
                                JSONObject p_t = jsonObject.getJSONObject("p_t");
                                if (p_t.has("type")) {
                                    type = p_t.getInt("type");
                                    set_cb_p_t.setTag(type);
                                    showInteger(set_cb_p_t);
                                }
                                if (p_t.has("value")) {
                                    value = p_t.getDouble("value");
                                    set_xet_p_t.setText(String.format("%.1f", value));
                                }
                            }
                            if (jsonObject.has("pt_A")) {
                                JSONObject pt_A = jsonObject.getJSONObject("pt_A");
                                if (pt_A.has("type")) {
                                    type = pt_A.getInt("type");
                                    set_cb_pt_A.setTag(type);
                                    showInteger(set_cb_pt_A);
                                }
                                if (pt_A.has("value")) {
                                    value = pt_A.getDouble("value");
                                    set_xet_pt_A.setText(String.format("%.1f", value));
                                }
                            }
                            if (jsonObject.has("pt_B")) {
                                JSONObject pt_B = jsonObject.getJSONObject("pt_B");
                                if (pt_B.has("type")) {
                                    type = pt_B.getInt("type");
                                    set_cb_pt_B.setTag(type);
                                    showInteger(set_cb_pt_B);
                                }
                                if (pt_B.has("value")) {
                                    value = pt_B.getDouble("value");
                                    set_xet_pt_B.setText(String.format("%.1f", value));
                                }
                            }
                            if (jsonObject.has("pt_C")) {
                                JSONObject pt_C = jsonObject.getJSONObject("pt_C");
                                if (pt_C.has("type")) {
                                    type = pt_C.getInt("type");
                                    set_cb_pt_C.setTag(type);
                                    showInteger(set_cb_pt_C);
                                }
                                if (pt_C.has("value")) {
                                    value = pt_C.getDouble("value");
                                    set_xet_pt_C.setText(String.format("%.1f", value));
                                }
                            }
                            if (jsonObject.has("pt_t")) {
                                JSONObject pt_t = jsonObject.getJSONObject("pt_t");
                                if (pt_t.has("type")) {
                                    type = pt_t.getInt("type");
                                    set_cb_pt_t.setTag(type);
                                    showInteger(set_cb_pt_t);
                                }
                                if (pt_t.has("value")) {
                                    value = pt_t.getDouble("value");
                                    set_xet_pt_t.setText(String.format("%.1f", value));
                                }
                            }
                            if (jsonObject.has("λ_A")) {
                                JSONObject λ_A = jsonObject.getJSONObject("λ_A");
                                if (λ_A.has("type")) {
                                    type = λ_A.getInt("type");
                                    set_cb_λ_A.setTag(type);
                                    showInteger(set_cb_λ_A);
                                }
                                if (λ_A.has("value")) {
                                    value = λ_A.getDouble("value");
                                    set_xet_λ_A.setText(String.format("%.2f", value));
                                }
                            }
                            if (jsonObject.has("λ_B")) {
                                JSONObject λ_B = jsonObject.getJSONObject("λ_B");
                                if (λ_B.has("type")) {
                                    type = λ_B.getInt("type");
                                    set_cb_λ_B.setTag(type);
                                    showInteger(set_cb_λ_B);
                                }
                                if (λ_B.has("value")) {
                                    value = λ_B.getDouble("value");
                                    set_xet_λ_B.setText(String.format("%.2f", value));
                                }
                            }
                            if (jsonObject.has("λ_C")) {
                                JSONObject λ_C = jsonObject.getJSONObject("λ_C");
                                if (λ_C.has("type")) {
                                    type = λ_C.getInt("type");
                                    set_cb_λ_C.setTag(type);
                                    showInteger(set_cb_λ_C);
                                }
                                if (λ_C.has("value")) {
                                    value = λ_C.getDouble("value");
                                    set_xet_λ_C.setText(String.format("%.2f", value));
                                }
                            }
                            if (jsonObject.has("λ_t")) {
                                JSONObject λ_t = jsonObject.getJSONObject("λ_t");
                                if (λ_t.has("type")) {
                                    type = λ_t.getInt("type");
                                    set_cb_λ_t.setTag(type);
                                    showInteger(set_cb_λ_t);
                                }
                                if (λ_t.has("value")) {
                                    value = λ_t.getDouble("value");
                                    set_xet_λ_t.setText(String.format("%.2f", value));
                                }
                            }
                            if (jsonObject.has("E_A")) {
                                JSONObject e_A = jsonObject.getJSONObject("E_A");
                                if (e_A.has("type")) {
                                    type = e_A.getInt("type");
                                    set_cb_E_A.setTag(type);
                                    showInteger(set_cb_E_A);
                                }
                                if (e_A.has("value")) {
                                    value = e_A.getDouble("value");
                                    set_xet_E_A.setText(String.format("%.3f", value));
                                }
                            }
                            if (jsonObject.has("E_B")) {
                                JSONObject e_B = jsonObject.getJSONObject("E_B");
                                if (e_B.has("type")) {
                                    type = e_B.getInt("type");
                                    set_cb_E_B.setTag(type);
                                    showInteger(set_cb_E_B);
                                }
                                if (e_B.has("value")) {
                                    value = e_B.getDouble("value");
                                    set_xet_E_B.setText(String.format("%.3f", value));
                                }
                            }
                            if (jsonObject.has("E_C")) {
                                JSONObject e_C = jsonObject.getJSONObject("E_C");
                                if (e_C.has("type")) {
                                    type = e_C.getInt("type");
                                    set_cb_E_C.setTag(type);
                                    showInteger(set_cb_E_C);
                                }
                                if (e_C.has("value")) {
                                    value = e_C.getDouble("value");
                                    set_xet_E_C.setText(String.format("%.3f", value));
                                }
                            }
                            if (jsonObject.has("E_t")) {
                                JSONObject e_t = jsonObject.getJSONObject("E_t");
                                if (e_t.has("type")) {
                                    type = e_t.getInt("type");
                                    set_cb_E_t.setTag(type);
                                    showInteger(set_cb_E_t);
                                }
                                if (e_t.has("value")) {
                                    value = e_t.getDouble("value");
                                    set_xet_E_t.setText(String.format("%.3f", value));
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The same array instance as finalJsonArray, captured again for the save listener.
            final JSONArray finalJsonArray1 = jsonArray;
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject jsonObject;
                    int index = (int) v.getTag();
                    // Unlike save(), this path stores the B and C texts as typed and checks no
                    // field for emptiness; a blank field is stored as an empty string.
                    String u_A = set_xet_u_A.getText().toString().trim();
                    String u_B = set_xet_u_B.getText().toString().trim();
                    String u_C = set_xet_u_C.getText().toString().trim();
                    String i_A = set_xet_i_A.getText().toString().trim();
                    String i_B = set_xet_i_B.getText().toString().trim();
                    String i_C = set_xet_i_C.getText().toString().trim();
                    String p_A = set_xet_p_A.getText().toString().trim();
                    String p_B = set_xet_p_B.getText().toString().trim();
                    String p_C = set_xet_p_C.getText().toString().trim();
                    String p_t = set_xet_p_t.getText().toString().trim();
                    String pt_A = set_xet_pt_A.getText().toString().trim();
                    String pt_B = set_xet_pt_B.getText().toString().trim();
                    String pt_C = set_xet_pt_C.getText().toString().trim();
                    String pt_t = set_xet_pt_t.getText().toString().trim();
                    String λ_A = set_xet_λ_A.getText().toString().trim();
                    String λ_B = set_xet_λ_B.getText().toString().trim();
                    String λ_C = set_xet_λ_C.getText().toString().trim();
                    String λ_t = set_xet_λ_t.getText().toString().trim();
                    String E_A = set_xet_E_A.getText().toString().trim();
                    String E_B = set_xet_E_B.getText().toString().trim();
                    String E_C = set_xet_E_C.getText().toString().trim();
                    String E_t = set_xet_E_t.getText().toString().trim();
                    // Nothing is stored until every set_cb_* view carries an Integer tag.
                    if (!tagsReady()) {
                        return;
                    }
                    // These casts only run after tagsReady has found no null tag.
                    int u_A_t = (int) set_cb_u_A.getTag();
                    int u_B_t = (int) set_cb_u_B.getTag();
                    int u_C_t = (int) set_cb_u_C.getTag();
                    int i_A_t = (int) set_cb_i_A.getTag();
                    int i_B_t = (int) set_cb_i_B.getTag();
                    int i_C_t = (int) set_cb_i_C.getTag();
                    int p_A_t = (int) set_cb_p_A.getTag();
                    int p_B_t = (int) set_cb_p_B.getTag();
                    int p_C_t = (int) set_cb_p_C.getTag();
                    int p_t_t = (int) set_cb_p_t.getTag();
                    int pt_A_t = (int) set_cb_pt_A.getTag();
                    int pt_B_t = (int) set_cb_pt_B.getTag();
                    int pt_C_t = (int) set_cb_pt_C.getTag();
                    int pt_t_t = (int) set_cb_pt_t.getTag();
                    int λ_A_t = (int) set_cb_λ_A.getTag();
                    int λ_B_t = (int) set_cb_λ_B.getTag();
                    int λ_C_t = (int) set_cb_λ_C.getTag();
                    int λ_t_t = (int) set_cb_λ_t.getTag();
                    int E_A_t = (int) set_cb_E_A.getTag();
                    int E_B_t = (int) set_cb_E_B.getTag();
                    int E_C_t = (int) set_cb_E_C.getTag();
                    int E_t_t = (int) set_cb_E_t.getTag();

                    try {
                        // The new-record row starts from an empty object, while any other row
                        // reuses its stored object. put replaces each of the 22 keys there, so any
                        // other keys in that stored object remain.
                        jsonObject = new JSONObject();
                        if (index != finalSize -1){
                            jsonObject = finalJsonArray1.getJSONObject(index);
                        }
                        JSONObject json_u_A = new JSONObject();
                        JSONObject json_u_B = new JSONObject();
                        JSONObject json_u_C = new JSONObject();
                        JSONObject json_i_A = new JSONObject();
                        JSONObject json_i_B = new JSONObject();
                        JSONObject json_i_C = new JSONObject();
                        JSONObject json_p_A = new JSONObject();
                        JSONObject json_p_B = new JSONObject();
                        JSONObject json_p_C = new JSONObject();
                        JSONObject json_p_t = new JSONObject();
                        JSONObject json_pt_A = new JSONObject();
                        JSONObject json_pt_B = new JSONObject();
                        JSONObject json_pt_C = new JSONObject();
                        JSONObject json_pt_t = new JSONObject();
                        JSONObject json_λ_A = new JSONObject();
                        JSONObject json_λ_B = new JSONObject();
                        JSONObject json_λ_C = new JSONObject();
                        JSONObject json_λ_t = new JSONObject();
                        JSONObject json_E_A = new JSONObject();
                        JSONObject json_E_B = new JSONObject();
                        JSONObject json_E_C = new JSONObject();
                        JSONObject json_E_t = new JSONObject();

                        // Each key holds an object with the integer state under type and the
                        // trimmed field text, as a string, under value.
                        json_u_A.put("type", u_A_t);
                        json_u_A.put("value", u_A);
                        jsonObject.put("u_A", json_u_A);

                        json_u_B.put("type", u_B_t);
                        json_u_B.put("value", u_B);
                        jsonObject.put("u_B", json_u_B);

                        json_u_C.put("type", u_C_t);
                        json_u_C.put("value", u_C);
                        jsonObject.put("u_C", json_u_C);

                        json_i_A.put("type", i_A_t);
                        json_i_A.put("value", i_A);
                        jsonObject.put("i_A", json_i_A);

                        json_i_B.put("type", i_B_t);
                        json_i_B.put("value", i_B);
                        jsonObject.put("i_B", json_i_B);

                        json_i_C.put("type", i_C_t);
                        json_i_C.put("value", i_C);
                        jsonObject.put("i_C", json_i_C);

                        json_p_A.put("type", p_A_t);
                        json_p_A.put("value", p_A);
                        jsonObject.put("p_A", json_p_A);

                        json_p_B.put("type", p_B_t);
                        json_p_B.put("value", p_B);
                        jsonObject.put("p_B", json_p_B);

                        json_p_C.put("type", p_C_t);
                        json_p_C.put("value", p_C);
                        jsonObject.put("p_C", json_p_C);

                        json_p_t.put("type", p_t_t);
                        json_p_t.put("value", p_t);
                        jsonObject.put("p_t", json_p_t);

                        json_pt_A.put("type", pt_A_t);
                        json_pt_A.put("value", pt_A);
                        jsonObject.put("pt_A", json_pt_A);

                        json_pt_B.put("type", pt_B_t);
                        json_pt_B.put("value", pt_B);
                        jsonObject.put("pt_B", json_pt_B);

                        json_pt_C.put("type", pt_C_t);
                        json_pt_C.put("value", pt_C);
                        jsonObject.put("pt_C", json_pt_C);

                        json_pt_t.put("type", pt_t_t);
                        json_pt_t.put("value", pt_t);
                        jsonObject.put("pt_t", json_pt_t);

                        json_λ_A.put("type", λ_A_t);
                        json_λ_A.put("value", λ_A);
                        jsonObject.put("λ_A", json_λ_A);

                        json_λ_B.put("type", λ_B_t);
                        json_λ_B.put("value", λ_B);
                        jsonObject.put("λ_B", json_λ_B);

                        json_λ_C.put("type", λ_C_t);
                        json_λ_C.put("value", λ_C);
                        jsonObject.put("λ_C", json_λ_C);

                        json_λ_t.put("type", λ_t_t);
                        json_λ_t.put("value", λ_t);
                        jsonObject.put("λ_t", json_λ_t);

                        json_E_A.put("type", E_A_t);
                        json_E_A.put("value", E_A);
                        jsonObject.put("E_A", json_E_A);

                        json_E_B.put("type", E_B_t);
                        json_E_B.put("value", E_B);
                        jsonObject.put("E_B", json_E_B);

                        json_E_C.put("type", E_C_t);
                        json_E_C.put("value", E_C);
                        jsonObject.put("E_C", json_E_C);

                        json_E_t.put("type", E_t_t);
                        json_E_t.put("value", E_t);
                        jsonObject.put("E_t", json_E_t);

                        // The new-record row appends to the end of the array; any other row
                        // replaces its entry at the same index.
                        if (index == finalSize -1){
                            finalJsonArray1.put(jsonObject);
                        }else{
                            finalJsonArray1.put(index,jsonObject);
                        }

                        // The whole array is serialized and written back on every row save. The
                        // visible rows are not rebuilt, so a new entry gets its own labelled row
                        // only when updateUI runs again.
                        SPUtils.getInstance().putString("calibration_three",finalJsonArray1.toString());



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

            // Rows are added in index order, so the new-record row is always the last child of
            // ll_other.
            ll_other.addView(view);
        }
    }

    @Override
    public void showReceiveData(double u_A, double u_B, double u_C,
                                double i_A, double i_B, double i_C,
                                double p_A, double p_B, double p_C, double p_t,
                                double pt_A, double pt_B, double pt_C, double pt_t,
                                double λ_A, double λ_B, double λ_C, double λ_t,
                                double e_A, double e_B, double e_C, double e_t,
                                int u_A_t, int u_B_t, int u_C_t,
                                int i_A_t, int i_B_t, int i_C_t,
                                int p_A_t, int p_B_t, int p_C_t, int p_t_t,
                                int pt_A_t, int pt_B_t, int pt_C_t, int pt_t_t,
                                int λ_A_t, int λ_B_t, int λ_C_t, int λ_t_t,
                                int e_A_t, int e_B_t, int e_C_t, int e_t_t
    ) {
        // Closes the loading dialog before the fields are filled.
        DialogLoding.cancel();


        // setText runs through MyWatcher. A scaled value above the field's limit is replaced by
        // "0" and a toast is shown. String.format uses Locale.US, so the decimal separator is
        // always a dot.
        set_xet_u_A.setText(String.format(Locale.US, "%.1f", u_A / 10.0));
        // Example: a raw u_B of 2205 becomes 220.5; a raw 10000 gives 1000.0, which is above the U
        // limit of 999.9, so the field ends up showing 0.
        set_xet_u_B.setText(String.format(Locale.US, "%.1f", u_B / 10.0));
        set_xet_u_C.setText(String.format(Locale.US, "%.1f", u_C / 10.0));

        set_xet_i_A.setText(String.format(Locale.US, "%.3f", i_A / 1000.0));
        set_xet_i_B.setText(String.format(Locale.US, "%.3f", i_B / 1000.0));
        set_xet_i_C.setText(String.format(Locale.US, "%.3f", i_C / 1000.0));

        set_xet_p_A.setText(String.format(Locale.US, "%.1f", p_A / 10.0));
        set_xet_p_B.setText(String.format(Locale.US, "%.1f", p_B / 10.0));
        set_xet_p_C.setText(String.format(Locale.US, "%.1f", p_C / 10.0));
        set_xet_p_t.setText(String.format(Locale.US, "%.1f", p_t / 10.0));

        set_xet_pt_A.setText(String.format(Locale.US, "%.1f", pt_A / 10.0));
        set_xet_pt_B.setText(String.format(Locale.US, "%.1f", pt_B / 10.0));
        set_xet_pt_C.setText(String.format(Locale.US, "%.1f", pt_C / 10.0));
        set_xet_pt_t.setText(String.format(Locale.US, "%.1f", pt_t / 10.0));

        // Example: a raw 95 becomes 0.95; a raw 101 gives 1.01, which exceeds the λ limit of 1.
        set_xet_λ_A.setText(String.format(Locale.US, "%.2f", λ_A / 100.0));
        set_xet_λ_B.setText(String.format(Locale.US, "%.2f", λ_B / 100.0));
        set_xet_λ_C.setText(String.format(Locale.US, "%.2f", λ_C / 100.0));
        set_xet_λ_t.setText(String.format(Locale.US, "%.2f", λ_t / 100.0));

        set_xet_E_A.setText(String.format(Locale.US, "%.3f", e_A / 1000.0));
        set_xet_E_B.setText(String.format(Locale.US, "%.3f", e_B / 1000.0));
        set_xet_E_C.setText(String.format(Locale.US, "%.3f", e_C / 1000.0));
        set_xet_E_t.setText(String.format(Locale.US, "%.3f", e_t / 1000.0));


        // Hints show ModuleConstant values with the same decimals as the field beside them,
        // formatted with the default locale; the pt row uses the Q constants and the λ row the PF
        // ones.
        set_edit_u_A.setHint(String.format("%.1f", ModuleConstant.Ua_value));
        set_edit_u_B.setHint(String.format("%.1f", ModuleConstant.Ub_value));
        set_edit_u_C.setHint(String.format("%.1f", ModuleConstant.Uc_value));

        set_edit_i_A.setHint(String.format("%.3f", ModuleConstant.Ia_value));
        set_edit_i_B.setHint(String.format("%.3f", ModuleConstant.Ib_value));
        set_edit_i_C.setHint(String.format("%.3f", ModuleConstant.Ic_value));

        set_edit_p_A.setHint(String.format("%.1f", ModuleConstant.Pa_value));
        set_edit_p_B.setHint(String.format("%.1f", ModuleConstant.Pb_value));
        set_edit_p_C.setHint(String.format("%.1f", ModuleConstant.Pc_value));
        set_edit_p_t.setHint(String.format("%.1f", ModuleConstant.Pt_value));

        set_edit_pt_A.setHint(String.format("%.1f", ModuleConstant.Qa_value));
        set_edit_pt_B.setHint(String.format("%.1f", ModuleConstant.Qb_value));
        set_edit_pt_C.setHint(String.format("%.1f", ModuleConstant.Qc_value));
        set_edit_pt_t.setHint(String.format("%.1f", ModuleConstant.Qt_value));

        set_edit_λ_A.setHint(String.format("%.2f", ModuleConstant.PFa_value));
        set_edit_λ_B.setHint(String.format("%.2f", ModuleConstant.PFb_value));
        set_edit_λ_C.setHint(String.format("%.2f", ModuleConstant.PFc_value));
        set_edit_λ_t.setHint(String.format("%.2f", ModuleConstant.PFt_value));

        set_edit_E_A.setHint(String.format("%.3f", ModuleConstant.Ea_value));
        set_edit_E_B.setHint(String.format("%.3f", ModuleConstant.Eb_value));
        set_edit_E_C.setHint(String.format("%.3f", ModuleConstant.Ec_value));
        set_edit_E_t.setHint(String.format("%.3f", ModuleConstant.Et_value));

        // The states are stored as tags before showInteger runs, since showInteger reads the tag
        // and casts it to int.
        set_cb_u_A.setTag(u_A_t);
        set_cb_u_B.setTag(u_B_t);
        set_cb_u_C.setTag(u_C_t);

        set_cb_i_A.setTag(i_A_t);
        set_cb_i_B.setTag(i_B_t);
        set_cb_i_C.setTag(i_C_t);

        set_cb_p_A.setTag(p_A_t);
        set_cb_p_B.setTag(p_B_t);
        set_cb_p_C.setTag(p_C_t);
        set_cb_p_t.setTag(p_t_t);

        set_cb_pt_A.setTag(pt_A_t);
        set_cb_pt_B.setTag(pt_B_t);
        set_cb_pt_C.setTag(pt_C_t);
        set_cb_pt_t.setTag(pt_t_t);

        set_cb_λ_A.setTag(λ_A_t);
        set_cb_λ_B.setTag(λ_B_t);
        set_cb_λ_C.setTag(λ_C_t);
        set_cb_λ_t.setTag(λ_t_t);

        set_cb_E_A.setTag(e_A_t);
        set_cb_E_B.setTag(e_B_t);
        set_cb_E_C.setTag(e_C_t);
        set_cb_E_t.setTag(e_t_t);

        // Any state of 2 is rewritten to 20 here, so a later save sends or stores 20 for that
        // view.
        showInteger(set_cb_u_A);
        showInteger(set_cb_u_B);
        showInteger(set_cb_u_C);

        showInteger(set_cb_i_A);
        showInteger(set_cb_i_B);
        showInteger(set_cb_i_C);

        showInteger(set_cb_p_A);
        showInteger(set_cb_p_B);
        showInteger(set_cb_p_C);
        showInteger(set_cb_p_t);

        showInteger(set_cb_pt_A);
        showInteger(set_cb_pt_B);
        showInteger(set_cb_pt_C);
        showInteger(set_cb_pt_t);

        showInteger(set_cb_λ_A);
        showInteger(set_cb_λ_B);
        showInteger(set_cb_λ_C);
        showInteger(set_cb_λ_t);

        showInteger(set_cb_E_A);
        showInteger(set_cb_E_B);
        showInteger(set_cb_E_C);
        showInteger(set_cb_E_t);
    }

    @Override
    public void showError(int msg) {
        // Closes the loading dialog and shows the text that ErrorConstant maps from the error
        // code.
        super.showError(msg);
        DialogLoding.cancel();
        ToastUtils.showToast(ErrorConstant.toastError(msg, mContext));
    }

    private void showInteger(TextView textView) {
        // Maps the tag to text, background and text colour: 0 and 1 each have their own look, and
        // 2 and 20 share a third. Any other value leaves the view unchanged.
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
                // No break: the tag becomes 20 and control falls into case 20, so 2 and 20 look
                // the same, but only 20 stays on the view.
                textView.setTag(20);
            case 20:
                textView.setText(R.string.set_calibration_clear);
                textView.setBackgroundResource(R.drawable.share_refuse_selector);
                textView.setTextColor(ResourceUtil.getColor(mContext,R.color.red_font_color));
                break;
        }
    }

    /**
     * 重新发送
     */
    private void save() {
        // The field texts are only trimmed, not parsed; the presenter receives them as the strings
        // shown on screen.
        String u_A = set_xet_u_A.getText().toString().trim();
        String u_B = set_xet_u_B.getText().toString().trim();
        String u_C = set_xet_u_C.getText().toString().trim();

        String i_A = set_xet_i_A.getText().toString().trim();
        String i_B = set_xet_i_B.getText().toString().trim();
        String i_C = set_xet_i_C.getText().toString().trim();

        String p_A = set_xet_p_A.getText().toString().trim();
        String p_B = set_xet_p_B.getText().toString().trim();
        String p_C = set_xet_p_C.getText().toString().trim();
        String p_t = set_xet_p_t.getText().toString().trim();

        String pt_A = set_xet_pt_A.getText().toString().trim();
        String pt_B = set_xet_pt_B.getText().toString().trim();
        String pt_C = set_xet_pt_C.getText().toString().trim();
        String pt_t = set_xet_pt_t.getText().toString().trim();

        String λ_A = set_xet_λ_A.getText().toString().trim();
        String λ_B = set_xet_λ_B.getText().toString().trim();
        String λ_C = set_xet_λ_C.getText().toString().trim();
        String λ_t = set_xet_λ_t.getText().toString().trim();

        String E_A = set_xet_E_A.getText().toString().trim();
        String E_B = set_xet_E_B.getText().toString().trim();
        String E_C = set_xet_E_C.getText().toString().trim();
        String E_t = set_xet_E_t.getText().toString().trim();

        // Without a tag on every status view, nothing is sent and no toast is shown.
        if (!tagsReady()) {
            return;
        }
        int u_A_t = (int) set_cb_u_A.getTag();
        int u_B_t = (int) set_cb_u_B.getTag();
        int u_C_t = (int) set_cb_u_C.getTag();

        int i_A_t = (int) set_cb_i_A.getTag();
        int i_B_t = (int) set_cb_i_B.getTag();
        int i_C_t = (int) set_cb_i_C.getTag();
        int p_A_t = (int) set_cb_p_A.getTag();
        int p_B_t = (int) set_cb_p_B.getTag();
        int p_C_t = (int) set_cb_p_C.getTag();
        int p_t_t = (int) set_cb_p_t.getTag();
        int pt_A_t = (int) set_cb_pt_A.getTag();
        int pt_B_t = (int) set_cb_pt_B.getTag();
        int pt_C_t = (int) set_cb_pt_C.getTag();
        int pt_t_t = (int) set_cb_pt_t.getTag();
        int λ_A_t = (int) set_cb_λ_A.getTag();
        int λ_B_t = (int) set_cb_λ_B.getTag();
        int λ_C_t = (int) set_cb_λ_C.getTag();
        int λ_t_t = (int) set_cb_λ_t.getTag();
        int E_A_t = (int) set_cb_E_A.getTag();
        int E_B_t = (int) set_cb_E_B.getTag();
        int E_C_t = (int) set_cb_E_C.getTag();
        int E_t_t = (int) set_cb_E_t.getTag();

        // isSave shows a toast and returns false at the first empty required field, so the
        // presenter is only called once all of them are filled.
        if (isSave(u_A, u_B, u_C, i_A, i_B, i_C, p_A, p_B, p_C, p_t, pt_A, pt_B, pt_C, pt_t,
                λ_A, λ_B, λ_C, λ_t, E_A, E_B, E_C, E_t)) {
            // B、C相沿用A相的数值和状态
            mPresenter.sendCommandData(u_A, u_A, u_A, i_A, i_A, i_A, p_A, p_A, p_A, p_t,
                    pt_A, pt_A, pt_A, pt_t, λ_A, λ_A, λ_A, λ_t,
                    E_A, E_A, E_A, E_t,
                    u_A_t, u_A_t, u_A_t,
                    i_A_t, i_A_t, i_A_t,
                    p_A_t, p_A_t, p_A_t, p_t_t,
                    pt_A_t, pt_A_t, pt_A_t, pt_t_t,
                    λ_A_t, λ_A_t, λ_A_t, λ_t_t,
                    E_A_t, E_A_t, E_A_t, E_t_t);
        }


    }


    /**
     * 判断是否可以保存
     */
    private boolean isSave(String u_A, String u_B, String u_C,
                           String i_A, String i_B, String i_C,
                           String p_A, String p_B, String p_C, String p_t,
                           String pt_A, String pt_B, String pt_C, String pt_t,
                           String λ_A, String λ_B, String λ_C, String λ_t,
                           String E_A, String E_B, String E_C, String E_t
    ) {

        // Fields are checked in the order u_A, i_A, p_A, p_t, pt_A, pt_t, λ_A, λ_t, E_A, E_t, and
        // the toast names the first empty one. Example: with u_A filled and i_A empty, only the
        // i_A message is shown, and the B and C texts are never checked.
        if (TextUtils.isEmpty(u_A)) {
            ToastUtils.showToast(getText(R.string.set_calibration_u_A) + "不能为空！");
        } else if (TextUtils.isEmpty(i_A)) {
            ToastUtils.showToast(getText(R.string.set_calibration_i_A) + "不能为空！");
        } else if (TextUtils.isEmpty(p_A)) {
            ToastUtils.showToast(getText(R.string.set_calibration_p_A) + "不能为空！");
        } else if (TextUtils.isEmpty(p_t)) {
            ToastUtils.showToast(getText(R.string.set_calibration_p_t) + "不能为空！");
        } else if (TextUtils.isEmpty(pt_A)) {
            ToastUtils.showToast(getText(R.string.set_calibration_pt_A) + "不能为空！");
        } else if (TextUtils.isEmpty(pt_t)) {
            ToastUtils.showToast(getText(R.string.set_calibration_pt_t) + "不能为空！");
        } else if (TextUtils.isEmpty(λ_A)) {
            ToastUtils.showToast(getText(R.string.set_calibration_λ_A) + "不能为空！");
        } else if (TextUtils.isEmpty(λ_t)) {
            ToastUtils.showToast(getText(R.string.set_calibration_λ_t) + "不能为空！");
        } else if (TextUtils.isEmpty(E_A)) {
            ToastUtils.showToast(getText(R.string.set_calibration_E_A) + "不能为空！");
        } else if (TextUtils.isEmpty(E_t)) {
            ToastUtils.showToast(getText(R.string.set_calibration_E_t) + "不能为空！");
        } else {
            return true;
        }
        // Reached only after one of the branches above has shown its toast.
        return false;
    }


    /**
     * 检测设备状态
     */
    public void onGizDeviceControlled() {
        // With no device from the presenter there is nothing to load, so the screen closes at
        // once.
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            // The connection dialog stays up until one of the two status callbacks closes it.
            DialogLoding.showConnetLoading(mContext, "" + getText(R.string.connect_device));
            LogUtils.e("DialogLoding", "正在连接设备");
            mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                @Override
                public void onSuccess() {
                    // Swaps the connection dialog for a general loading dialog, then asks the
                    // presenter to process the received data; showReceiveData and showError each
                    // call DialogLoding.cancel().
                    DialogLoding.cancelConnet();
                    DialogLoding.showRxDialogShapeLoading(mContext);
                    mPresenter.processReceiveData();
                }

                @Override
                public void onClick() {
                    // This other outcome of the status request closes the connection dialog and
                    // leaves the screen.
                    DialogLoding.cancelConnet();
                    LogUtils.e("DialogLoding", "连接设备完成");
                    tofinish();
                }
            });
        }
    }

    private void tofinish() {
        RxActivityTool.finishActivity(this);
    }

    /**
     * True when every set_cb_* view carries a status tag.
     */
    private boolean tagsReady() {
        // The same 22 status views, in the same order as the save paths read their tags.
        TextView[] views = {set_cb_u_A, set_cb_u_B, set_cb_u_C,
                set_cb_i_A, set_cb_i_B, set_cb_i_C,
                set_cb_p_A, set_cb_p_B, set_cb_p_C, set_cb_p_t,
                set_cb_pt_A, set_cb_pt_B, set_cb_pt_C, set_cb_pt_t,
                set_cb_λ_A, set_cb_λ_B, set_cb_λ_C, set_cb_λ_t,
                set_cb_E_A, set_cb_E_B, set_cb_E_C, set_cb_E_t};
        for (TextView view : views) {
            // Stops at the first null tag; only null is checked, not whether the tag is an
            // Integer.
            if (view.getTag() == null) {
                return false;
            }
        }
        return true;
    }


    /**
     * 限制输入的整数位、小数位和最大值
     */
    public class MyWatcher implements TextWatcher {
        /**
         * beforeDot and afterDot cap the digits on each side of the dot, and a value of -1 for
         * either would lift that cap, though every watcher built in initWight passes positive
         * counts. type selects the maximum checked in judge.
         */
        private int beforeDot;//表示.之前的数字个数
        private XEditText editText;
        private String type;
        private int afterDot;

        public MyWatcher(int beforeDot, int afterDot, String type, XEditText editText) {
            this.beforeDot = beforeDot;//整数位
            this.afterDot = afterDot;//小数位
            this.type = type;//单位
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change judge makes to s calls afterTextChanged again, so judge runs on the new
            // text. Each pass corrects one thing, and the passes repeat until no branch changes
            // the text.
            judge(s);

        }

        private void judge(Editable s) {
            //s是当前输入的文字
            String string = s.toString();

            // Text that TextUtils.isDouble rejects is replaced by 0.
            if (!TextUtils.isDouble(string)) {
                s.clear();
                s.append("0");
                return;
            }

            // A lone dot becomes 0.
            if (string.equals(".")) {
                s.clear();
                s.append("0");
                return;
            }

            // Index of the dot, -1 when there is none; the formatting steps below depend on it.
            int startDot = string.indexOf(".");

            double v = 0;
            // Only non-empty text is parsed. Empty text skips the maximum checks and, having no
            // dot and no leading zero, passes the steps below unchanged.
            if (!TextUtils.isEmpty(string)) {
                v = Double.parseDouble(string);
                // The maximum checks run before any digit trimming, so a value over the limit
                // resets the field to 0 with a toast instead of being shortened. Example: typing a
                // fourth digit into a U field to make 1000 gives 1000 > 999.9, so the field
                // becomes 0; for λ, 1.01 > 1 also becomes 0.
                if (type.equals("U") && v > 999.9) {
                    s.clear();
                    s.append("0");
                    ToastUtils.showToast(R.string.set_calibration_function_max_u);
                    return;
                } else if (type.equals("I") && v > 65.535) {
                    s.clear();
                    s.append("0");
                    ToastUtils.showToast(R.string.set_calibration_function_max_i);
                    return;
                } else if (type.equals("P") && v > 6553.5) {
                    s.clear();
                    s.append("0");
                    ToastUtils.showToast(R.string.set_calibration_function_max_p);
                    return;
                } else if (type.equals("λ") && v > 1) {
                    s.clear();
                    s.append("0");
                    ToastUtils.showToast(R.string.set_calibration_function_max_λ);
                    return;
                } else if (type.equals("Pt") && v > 6553.5) {
                    s.clear();
                    s.append("0");
                    ToastUtils.showToast(R.string.set_calibration_function_max_Q);
                    return;
                } else if (type.equals("E") && v > 65.535) {
                    s.clear();
                    s.append("0");
                    ToastUtils.showToast(R.string.set_calibration_function_max_E);
                    return;
                }
            }


            // A leading dot gets a zero in front: .5 becomes 0.5, and the next pass leaves it
            // alone.
            if (startDot == 0) {
                s.insert(0, "0");
            } else {
                // Two zeros collapse to one: 00 becomes 0.
                if (string.equals("00")) {
                    s.delete(1, 2);
                } else if (string.startsWith("0") && string.length() > 1 && (startDot == -1 || startDot > 1)) {
                    s.delete(0, 1);
                } else if (!string.contains(".") && beforeDot == -1) {
                    // 整数位不限
                } else if (!string.contains(".") && beforeDot != -1) {
                    // Without a dot, the character at index beforeDot is removed, one per pass.
                    // Example with beforeDot 3: 12345 becomes 1235 and then 123 on the next pass.
                    // This cap only applies to text that has no dot.
                    if (string.length() > beforeDot) {
                        s.delete(beforeDot, beforeDot + 1);
                    }
                } else if (string.contains(".") && (string.length() - startDot - 1 > afterDot) && afterDot != -1) {
                    s.delete(startDot + afterDot + 1, startDot + afterDot + 2);
                }
            }
        }
    }

}
